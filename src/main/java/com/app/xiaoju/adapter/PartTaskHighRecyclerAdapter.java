/*
 * Binds TaskModel.ListBean into part_time_job_recycler_item rows, showing the name and issue text,
 * then either the normal and club prices or a single in-progress label.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 兼职，高级任务适配器
 */
public class PartTaskHighRecyclerAdapter extends BaseQuickAdapter<TaskModel.ListBean, BaseViewHolder> {


    public PartTaskHighRecyclerAdapter() {
        super(R.layout.part_time_job_recycler_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskModel.ListBean item) {
        helper.setText(R.id.home_task_item_name, item.getHigh_name()); //标题
        helper.setText(R.id.home_task_item_prepaid, item.getIssue()); //描述

        int task_status = item.getTask_status();
        // Any status except 10 shows both prices and hides the label; status 10 does the reverse.
        // Each branch sets the visibility of all three views, so a recycled row never shows prices
        // and the label together.
        if (task_status != 10) {  //是否在任务中
            helper.setVisible(R.id.home_common_user_price, true);
            // The prices are written as given, without the 元 suffix that the other task adapters
            // add.
            helper.setText(R.id.home_common_user_price, item.getPrice());

            helper.setVisible(R.id.home_vip_user_price, true);
            helper.setText(R.id.home_vip_user_price, item.getClub_price());

            helper.setVisible(R.id.tasking, false);
        } else {  //进行中
            helper.setVisible(R.id.tasking, true);
            helper.setText(R.id.tasking, "进行中");
            helper.setVisible(R.id.home_common_user_price, false);
            helper.setVisible(R.id.home_vip_user_price, false);
        }

    }

}
