/*
 * Binds each FaqModel.ListBean to a my_faq_recycle_item row, putting its issue text in the
 * question view and its answer in the answer view.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.FaqModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FaqAdapter extends BaseQuickAdapter<FaqModel.ListBean, BaseViewHolder> {

    public FaqAdapter() {
        super(R.layout.my_faq_recycle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaqModel.ListBean item) {
        helper.setText(R.id.faq_question, item.getIssue());
        helper.setText(R.id.faq_answer, item.getAnswer());
    }
}
