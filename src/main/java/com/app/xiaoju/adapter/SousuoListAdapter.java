/*
 * Shows invite list entries as search result rows. Each row holds the user id, the parent time and
 * the task count.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.InviteListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SousuoListAdapter extends BaseQuickAdapter<InviteListModel.ListBean, BaseViewHolder> {

    public SousuoListAdapter() {
        super(R.layout.item_sou);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListModel.ListBean item) {
        // The uid and task count go through String.valueOf so they show as text. Passing the int
        // itself would select the setText overload that takes a string resource id.
        helper.setText(R.id.search_id, String.valueOf(item.getUid()));
        helper.setText(R.id.search_time,item.getParent_time());
        helper.setText(R.id.search_task_num,String.valueOf(item.getTask_count()));
    }
}
