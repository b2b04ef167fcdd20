/*
 * Binds each ApprenticeModel.ConsultBean into an invite_frind_item row, where its desc text is the
 * only content shown, placed in the title view.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.ApprenticeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 邀请好友
 */
public class InviteAdapter extends BaseQuickAdapter<ApprenticeModel.ConsultBean, BaseViewHolder> {

    public InviteAdapter() {
        super(R.layout.invite_frind_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, ApprenticeModel.ConsultBean item) {
        helper.setText(R.id.title, item.getDesc());

    }


}
