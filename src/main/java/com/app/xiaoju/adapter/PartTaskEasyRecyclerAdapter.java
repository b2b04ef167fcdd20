/*
 * Binds VideoTaskModel.ListBean items into easy_task_itme rows: title, description,
 * completed-versus-goal counts, and an action button whose text and background follow the status
 * code.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.VideoTaskModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 简单任务
 */
public class PartTaskEasyRecyclerAdapter extends BaseQuickAdapter<VideoTaskModel.ListBean, BaseViewHolder> {

    public PartTaskEasyRecyclerAdapter() {
        super(R.layout.easy_task_itme);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTaskModel.ListBean item) {
        helper.setText(R.id.easy_task_item_name, item.getTitle()); //标题
        helper.setText(R.id.easy_task_item_prepaid, item.getDesc()); //描述
        // The count is split over two views; with goal 3, the right view shows "/3)" beside the
        // finish count.
        helper.setText(R.id.left_text, item.getFinish_num()); //已完成次数
        helper.setText(R.id.right_text, "/" + item.getGoal() + ")");  //目标次数


        int status = item.getStatus();
        // Status 10 prompts the user to watch, and 20 offers the reward. Anything else, including
        // unknown codes, shows the claimed state with the third background shape. Each branch sets
        // both the text and the background so that recycled buttons match.
        if (status == 10) { //进行中
            helper.setText(R.id.tasking, "去观看");
            helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape);
        } else if (status == 20) {  //己完成
            helper.setText(R.id.tasking, "领取奖励");
            helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape_2);
        } else {
            helper.setText(R.id.tasking, "已领取");
            helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape_3);
        }
    }

}
