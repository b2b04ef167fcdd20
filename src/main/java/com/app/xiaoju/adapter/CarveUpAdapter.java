/*
 * Binds each CarveModel.ListBean into a carve_up_item row, putting the title into the number text
 * and using the status code to pick one of three badge images or to hide the badge.
 */
package com.app.xiaoju.adapter;

import android.view.View;

import com.app.xiaoju.R;
import com.app.xiaoju.model.CarveModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CarveUpAdapter extends BaseQuickAdapter<CarveModel.ListBean, BaseViewHolder> {

    public CarveUpAdapter() {
        super(R.layout.carve_up_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarveModel.ListBean item) {
        helper.setText(R.id.carve_up_num_text, item.getTitle());
        int status = item.getStatus();
        // Visibility is reset before branching because a recycled row may still be GONE from an
        // earlier item whose status matched none of 20, 30 or 40.
        helper.findView(R.id.carve_up_img).setVisibility(View.VISIBLE);
        if (status == 20) {   //通过
            helper.setImageResource(R.id.carve_up_img, R.drawable.carve_up_through);
        } else if (status == 30) { //未通过
            helper.setImageResource(R.id.carve_up_img, R.drawable.carve_up_no_through);
        } else if (status == 40) { //审核中
            helper.setImageResource(R.id.carve_up_img, R.drawable.carve_up_throughing);
        } else {
            // Any other status, such as 0 or 10, hides the badge entirely.
            helper.findView(R.id.carve_up_img).setVisibility(View.GONE);
        }

    }


}
