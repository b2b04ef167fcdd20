/*
 * Renders one step of a task's demo procedure. A step shows a numbered heading, its text, and its
 * first image when it has one.
 */
package com.app.xiaoju.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TaskDemoStepAdapter extends BaseQuickAdapter<TaskDetailModel.DetailBean.ProcedureBean, BaseViewHolder> {

    public TaskDemoStepAdapter() {
        super(R.layout.task_demo_step_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailModel.DetailBean.ProcedureBean item) {

                // A sort of 2 renders as 第2步：. The number comes from the item's sort field, not
                // from the row position.
                helper.setText(R.id.title_num_tv, "第" + item.getSort() + "步：");
                helper.setText(R.id.demo_title_tv, item.getContent());
                List<String> img = item.getImg();
                ImageView view = (ImageView) helper.getView(R.id.demo_img);
                // Only the first image in the list is shown. A null or empty list hides the view,
                // and both branches set visibility so a recycled row drops its old state.
                if (img != null && img.size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(String.valueOf(img.get(0)), view);
                }else {
                    view.setVisibility(View.GONE);
                }

    }
}
