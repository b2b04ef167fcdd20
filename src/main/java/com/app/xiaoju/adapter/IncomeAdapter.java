/*
 * Fills my_withdraw_item rows in the income detail list from IncomeRecodeModel.ListBean, writing
 * the title, time and award straight into their text views.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.IncomeRecodeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 收益明细
 */
public class IncomeAdapter extends BaseQuickAdapter<IncomeRecodeModel.ListBean, BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.my_withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeRecodeModel.ListBean item) {
        holder.setText(R.id.withdraw_name, item.getTitle());
        holder.setText(R.id.withdraw_time, item.getTime());
        // The award is shown exactly as supplied; no currency suffix or formatting is added here.
        holder.setText(R.id.withdraw_price, item.getAward());
    }
}
