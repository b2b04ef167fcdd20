/*
 * Shows the screenshot images of a task detail, one image per ScreenshotBean, loaded through
 * GlideUtils.
 */
package com.app.xiaoju.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskUploadAdapter extends BaseQuickAdapter<TaskDetailModel.DetailBean.ScreenshotBean, BaseViewHolder> {

    public TaskUploadAdapter() {
        super(R.layout.task_up_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailModel.DetailBean.ScreenshotBean item) {

        String img = item.getImg();
        ImageView view = (ImageView) helper.getView(R.id.demo_img);
        // Only a null value hides the view; an empty string still shows it and goes to the loader.
        // Both branches set visibility, so recycled rows do not keep a stale state.
        if (img != null) {
            view.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImage(img, view);
        } else {
            view.setVisibility(View.GONE);
        }

    }
}
