/*
 * Binds a TaskModel.ListBean into a main_recycler_item row, showing the task name, the issue text
 * and either the reward price or an in-progress label.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EasyTaskAdapter extends BaseQuickAdapter<TaskModel.ListBean, BaseViewHolder> {

    public EasyTaskAdapter() {
        super(R.layout.main_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskModel.ListBean item) {
        helper.setText(R.id.home_task_item_name, item.getHigh_name()); //标题
        helper.setText(R.id.home_task_item_prepaid, item.getIssue()); //描述

        int task_status = item.getTask_status();
        // Status 10 marks a task already underway and shows a fixed label; every other value shows
        // the price with a 元 suffix, so a price of 5 renders as 5元.
        if (task_status != 10) {  //是否在任务中
            helper.setText(R.id.home_common_user_price, item.getPrice() + "元");
        } else {
            helper.setText(R.id.home_common_user_price, "进行中");
        }

    }

}
