/*
 * Shows each CrowdDetailModel's example image in a task_demo_step_item row, loaded through
 * GlideUtils with one image per step.
 */
package com.app.xiaoju.adapter;

import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.CrowdDetailModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 实例演示步骤，适配器
 */
public class PublishDemoStepAdapter extends BaseQuickAdapter<CrowdDetailModel, BaseViewHolder> {

    public PublishDemoStepAdapter() {
        super(R.layout.task_demo_step_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CrowdDetailModel item) {

        ImageView imageView = helper.getView(R.id.demo_img);
        // No placeholder is passed, so a missing or failing URL leaves the row to whatever
        // loadImage does by default.
        GlideUtils.getInstance().loadImage(item.getExample(), imageView);
    }
}
