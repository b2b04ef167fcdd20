/*
 * Binds each privilege entry of a recharge model to one row of the vip_item layout. Each row shows
 * the entry's title and its description.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.RechargeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RechargeAdapter extends BaseQuickAdapter<RechargeModel.PrivilegeBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.vip_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeModel.PrivilegeBean item) {

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content,item.getDesc());

    }
}
