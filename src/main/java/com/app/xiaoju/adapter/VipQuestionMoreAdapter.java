/*
 * Shows member issues as question and answer rows. Each row has the question, the asker's circular
 * avatar, nickname and purchase count, and the answer.
 */
package com.app.xiaoju.adapter;

import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VipQuestionMoreAdapter extends BaseQuickAdapter<VipCommentModel.IssueBean, BaseViewHolder> {

    public VipQuestionMoreAdapter() {
        super(R.layout.vip_question_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCommentModel.IssueBean item) {

        // A q of X shows as 问：X.
        helper.setText(R.id.question,"问："+item.getQ());

        ImageView imageView = helper.findView(R.id.user_icon);
        String avatar = item.getAvatar();
        // The avatar URL and the my_tx drawable are both handed to the circle loader.
        GlideUtils.getInstance().loadCircleImage(avatar, R.drawable.my_tx, imageView);

        helper.setText(R.id.user_name, item.getNickname());

        helper.setText(R.id.user_num, item.getVipNum() + "次购买");

        helper.setText(R.id.answer, item.getA());

    }
}
