/*
 * Builds the income leaderboard from RankingModel.MoneyBean items in found_ranking_item rows. The
 * rank shown is taken from the adapter position. Rows 0 to 2 swap the rank text for a medal image,
 * and later rows print position + 1. Each row also shows the nickname, the earnings with a 元
 * suffix and a circular avatar.
 */
package com.app.xiaoju.adapter;

import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.RankingModel;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 收入
 */
public class IncomeRankingAdapter extends BaseQuickAdapter<RankingModel.MoneyBean, BaseViewHolder> {

    public IncomeRankingAdapter() {
        super(R.layout.found_ranking_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankingModel.MoneyBean item) {
        // Because the rank comes from the position, the data must arrive already ordered from
        // highest to lowest earner.
        int position = holder.getAdapterPosition();
        if (position == 0) {  //第1
            holder.setVisible(R.id.ranking_serial_num_tv, false);
            holder.setVisible(R.id.ranking_serial_num_img, true);
            holder.setImageResource(R.id.ranking_serial_num_img, R.drawable.phb_jp);  //金  img
        } else if (position == 1) {   //第2
            holder.setVisible(R.id.ranking_serial_num_tv, false);
            holder.setVisible(R.id.ranking_serial_num_img, true);
            holder.setImageResource(R.id.ranking_serial_num_img, R.drawable.group);  //银 img
        } else if (position == 2) {    //第3
            holder.setVisible(R.id.ranking_serial_num_tv, false);
            holder.setVisible(R.id.ranking_serial_num_img, true);
            holder.setImageResource(R.id.ranking_serial_num_img, R.drawable.group_2);  //铜  img
        } else {
            // Each branch sets both views, which prevents a recycled medal row from showing a
            // number and an image at once; position 4 prints "5".
            holder.setVisible(R.id.ranking_serial_num_tv, true); //排名
            holder.setVisible(R.id.ranking_serial_num_img, false);
            holder.setText(R.id.ranking_serial_num_tv, String.valueOf(position + 1)); //排名
        }

        holder.setText(R.id.ranking_name_tv, item.getNickname());  //名字
        // The string is built before valueOf, so money 100 shows as "100元".
        holder.setText(R.id.ranking_num_tv, String.valueOf(item.getMoney() + "元"));  //收入
        //头像
        ImageView imageView = holder.findView(R.id.title_img);
        // The avatar is cropped to a circle, with phb_tx passed as its fallback drawable.
        GlideUtils.getInstance().loadCircleImage(item.getAvatar(), R.drawable.phb_tx, imageView);

    }

}
