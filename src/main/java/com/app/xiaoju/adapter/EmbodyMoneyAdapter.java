/*
 * Renders each WidthDrawSetModel.WithdrawSetBean as a my_emboby_title amount cell, showing a VIP
 * badge when is_vip is 20 and colouring the amount orange when the bean's selectView flag is set.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 提现金额适配器
 */
public class EmbodyMoneyAdapter extends BaseQuickAdapter<WidthDrawSetModel.WithdrawSetBean, BaseViewHolder> {

    public EmbodyMoneyAdapter() {
        super(R.layout.my_emboby_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, WidthDrawSetModel.WithdrawSetBean item) {

        int is_vip = item.getIs_vip();
        // Both branches set visibility so that a recycled cell never keeps the badge of a previous
        // VIP option.
        if (is_vip == 20) {
            helper.setVisible(R.id.is_vip, true);

        } else {
            helper.setVisible(R.id.is_vip, false);
        }

        //选中颜色
        if (item.isSelectView()) {
            // The selection flag is read from the bean, so moving the selection means updating the
            // flags and refreshing the adapter.
            helper.setTextColorRes(R.id.money_btn, R.color.colorFF6900);
        } else {
            helper.setTextColorRes(R.id.money_btn, R.color.color_333333);
        }

        helper.setText(R.id.money_btn, item.getTitle());

    }
}
