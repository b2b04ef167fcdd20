/*
 * Shows the picked image Uris of a task submission as thumbnails. Each Uri is loaded into its
 * row's image view through GlideUtils' rounded-image loader.
 */
package com.app.xiaoju.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskCommitAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    public TaskCommitAdapter() {
        super(R.layout.item_task_commt_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri item) {
        ImageView img = (ImageView) helper.findView(R.id.item_task_commit_img);
        // findView returns null when the row has no such view; that row is then left untouched.
        if (img != null) {
            // The cast needs the image's layout params to be margin params. The start margin is
            // converted from 10dp to pixels and reapplied on every bind.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) img.getLayoutParams();
            layoutParams.setMarginStart(ConvertUtils.dp2px(10));
            img.setLayoutParams(layoutParams);
            GlideUtils.getInstance().loadRoundImage(item, 0, img, 10);
        }
    }


}
