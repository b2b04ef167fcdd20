/*
 * Fills invite_recycler_item rows from InviteTaskModel.ListBean: title, description,
 * verified-versus-required progress, and a reward or state label chosen by the status code.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.InviteTaskModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 邀请新手
 */
public class InviteTaskAdapter extends BaseQuickAdapter<InviteTaskModel.ListBean, BaseViewHolder> {

    public InviteTaskAdapter() {
        super(R.layout.invite_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteTaskModel.ListBean item) {
        helper.setText(R.id.home_task_item_name, item.getTitle()); //标题
        helper.setText(R.id.home_task_item_prepaid, item.getIssue()); //描述

        // The progress is split over two views; with tate 3 and valid_num 5, the left view reads
        // "3" and the right view reads "/5)".
        helper.setText(R.id.left_text, String.valueOf(item.getTate())); //已验证人数
        helper.setText(R.id.right_text, "/" + item.getValid_num() + ")");  //邀请人数


        int status = item.getStatus();
        // Status 10 shows the award amount, 20 and 30 show fixed labels, and any other value,
        // including 0, falls through to the claimed label.
        if (status == 10) {  //达到要求
            helper.setText(R.id.home_common_user_price, item.getAward() + "元");
        } else if (status == 20) { //达到要求并可领取
            helper.setText(R.id.home_common_user_price, "领取奖励");
        } else if (status == 30) { //审核中
            helper.setText(R.id.home_common_user_price, "审核中");
        } else {
            helper.setText(R.id.home_common_user_price, "已领取");
        }


    }


}
