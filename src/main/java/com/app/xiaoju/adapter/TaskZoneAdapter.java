/*
 * Renders the video tasks of a zone. Each row has a title, a finished-versus-goal counter, and an
 * action button whose label and background follow the item's status.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.ZoneVideoListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskZoneAdapter extends BaseQuickAdapter<ZoneVideoListModel.ListBean, BaseViewHolder> {

    public TaskZoneAdapter() {
        super(R.layout.task_zone_itme);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneVideoListModel.ListBean item) {

        helper.setText(R.id.easy_task_item_name,item.getTitle());
        helper.setText(R.id.left_text,item.getFinish_num());
        // The counter is split over two views. With finish_num 3 and goal 5, the left view shows 3
        // and the right one shows /5).
        helper.setText(R.id.right_text,"/"+item.getGoal()+")");
        int status = item.getStatus();

        // Status 10 shows the watch label and status 20 the claim reward label. Any other value,
        // including an unknown one, falls through to the claimed label and style.
        if (status == 10) { //去做

            helper.setText(R.id.tasking, "去观看");
            helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape);

        } else if (status == 20) {  //领取

                helper.setText(R.id.tasking, "领取奖励");
                helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape_2);

        } else {                        //已领取

            helper.setText(R.id.tasking, "已领取");
            helper.setBackgroundResource(R.id.tasking, R.drawable.home_item_select_shape_3);

        }

    }
}
