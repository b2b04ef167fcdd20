/*
 * Shows member comments in the vip_question_item layout shared with the issue list. Each row holds
 * a circular avatar, the nickname, a purchase count and the comment text.
 */
package com.app.xiaoju.adapter;

import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserQuestionMoreAdapter extends BaseQuickAdapter<VipCommentModel.CommentBean, BaseViewHolder> {

    public UserQuestionMoreAdapter() {
        super(R.layout.vip_question_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCommentModel.CommentBean item) {

        ImageView imageView = helper.findView(R.id.user_icon);
        String avatar = item.getAvatar();
        // The avatar URL and the my_tx drawable are both passed to GlideUtils' circle loader.
        GlideUtils.getInstance().loadCircleImage(avatar, R.drawable.my_tx, imageView);

        helper.setText(R.id.user_name, item.getNickname());

        // A vipNum of 4 shows as 4次购买.
        helper.setText(R.id.user_num, item.getVipNum() + "次购买");

        helper.setText(R.id.answer, item.getC());

    }
}
