/*
 * Lists uploaded screenshots from TaskDetailModel.DetailBean.ScreenshotBean in task_up_item rows,
 * loading each image through GlideUtils and hiding the image view when no path is set.
 */
package com.app.xiaoju.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 上传适配器
 */
public class PublishUploadAdapter extends BaseQuickAdapter<TaskDetailModel.DetailBean.ScreenshotBean, BaseViewHolder> {

    public PublishUploadAdapter() {
        super(R.layout.task_up_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailModel.DetailBean.ScreenshotBean item) {

        String img = item.getImg();
        ImageView imageView = helper.getView(R.id.demo_img);
        // Only a null path hides the view. Visibility is set in both branches, so a row hidden for
        // one item shows again when it is reused for an item that has an image.
        if (img != null) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImage(img, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }
}
