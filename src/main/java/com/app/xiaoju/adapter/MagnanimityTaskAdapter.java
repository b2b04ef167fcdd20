/*
 * Shows each MagnanimityTaskListModel.ListBean title in a home_magnanimity_item tab, coloured
 * orange when selected and grey otherwise.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.MagnanimityTaskListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MagnanimityTaskAdapter extends BaseQuickAdapter<MagnanimityTaskListModel.ListBean, BaseViewHolder> {

    public MagnanimityTaskAdapter() {
        super(R.layout.home_magnanimity_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, MagnanimityTaskListModel.ListBean item) {
        helper.setText(R.id.task_name_text, item.getTitle());

        //选择字体颜色
        if (item.isSelectView()) {
            // The colour follows the bean's flag, so switching tabs means updating the flags and
            // notifying the adapter; both branches set a colour, so a recycled view never keeps an
            // old highlight.
            helper.setTextColorRes(R.id.task_name_text, R.color.colorFF6900);
        } else {
            helper.setTextColorRes(R.id.task_name_text, R.color.color888888);
        }

    }

}
