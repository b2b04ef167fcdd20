/*
 * Generic adapter for any IAdvert, laying each one out as a home_sea_item row with a rounded icon,
 * a name, one label line and a price. It reads only IAdvert accessors, so different advert types
 * can share this binding.
 */
package com.app.xiaoju.adapter;

import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.IAdvert;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MagnanimityRecyclerAdapter<T extends IAdvert> extends BaseQuickAdapter<T, BaseViewHolder> {

    public MagnanimityRecyclerAdapter() {
        super(R.layout.home_sea_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView imageView = helper.findView(R.id.home_task_item_icon);
        // xq_zwt is the placeholder drawable, and the final argument is the rounding value passed
        // to loadRoundImage.
        GlideUtils.getInstance().loadRoundImage(item.advertIcon(), R.drawable.xq_zwt, imageView, 10);
        helper.setText(R.id.home_task_item_name, item.advertName()); //标题

        // Each label overwrites the same view, so only the last label stays; an empty list clears
        // it.
        List<String> label = item.getLabel();
        helper.setText(R.id.home_task_item_prepaid, "");
        // size() is called directly, so getLabel must return a list, never null.
        for (int i = 0; i < label.size(); i++) {
            helper.setText(R.id.home_task_item_prepaid, label.get(i)); //描述
        }

        // A price of 2 renders as "+2元".
        helper.setText(R.id.home_common_user_price, "+" + item.advertPrice() + "元");

    }

}
