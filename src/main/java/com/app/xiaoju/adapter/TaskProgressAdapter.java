/*
 * Lists task progress records in the my_withdraw_item row layout also used for withdrawals. It
 * maps high_name, sub_time and text into the name, time and price slots.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskProgressModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskProgressAdapter extends BaseQuickAdapter<TaskProgressModel.ListBean, BaseViewHolder> {

    public TaskProgressAdapter() {
        super(R.layout.my_withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskProgressModel.ListBean item) {

        helper.setText(R.id.withdraw_name, item.getHigh_name());
        helper.setText(R.id.withdraw_time,item.getSub_time());
        // The price slot of the shared row holds the record's text field.
        helper.setText(R.id.withdraw_price,item.getText());

    }
}
