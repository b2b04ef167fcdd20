/*
 * Lists withdrawal records in the my_withdraw_item layout, putting each record's title, time and
 * status into the row's three text slots.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.WithdrawModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawModel.ListBean, BaseViewHolder> {

    public WithdrawAdapter() {
        super(R.layout.my_withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawModel.ListBean item) {
            helper.setText(R.id.withdraw_name,item.getTitle());
            helper.setText(R.id.withdraw_time,item.getTime());
            // The row's price slot shows the record's status string.
            helper.setText(R.id.withdraw_price,item.getStatus());
    }
}
