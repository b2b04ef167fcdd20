/*
 * Lists withdrawal setting rules in the invite_frind_item layout, with one text row per RuleBean
 * showing its desc.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WidthDrawSetAdapter extends BaseQuickAdapter<WidthDrawSetModel.RuleBean, BaseViewHolder> {

    public WidthDrawSetAdapter() {
        super(R.layout.invite_frind_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WidthDrawSetModel.RuleBean item) {

        helper.setText(R.id.title,item.getDesc());

    }
}
