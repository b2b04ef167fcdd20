/*
 * Lists the sign-in rules in the invite_frind_item_2 layout, with one text row per RuleBean
 * showing only its rule string.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.SignModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SignRulesAdapter extends BaseQuickAdapter<SignModel.RuleBean, BaseViewHolder> {

    public SignRulesAdapter() {
        super(R.layout.invite_frind_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignModel.RuleBean item) {

        helper.setText(R.id.title,item.getRule());

    }
}
