/*
 * Renders one sign-in day cell from a SignDataBean. The item's sort value picks the label and
 * badge image, and its is_today and is_sign flags pick which sign state marker shows. Each branch
 * sets visibility both ways, because a recycled cell keeps whatever state the previous item left
 * on it.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.SignModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SignBtnAdapter extends BaseQuickAdapter<SignModel.SignDataBean, BaseViewHolder> {

    public SignBtnAdapter() {
        super(R.layout.my_sign_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignModel.SignDataBean item) {

        int is_sign = item.getIs_sign();
        String title = item.getTitle();
        int sort = item.getSort();
        int is_today = item.getIs_today();

        // Sort 3 and sort 6 replace the day title with a member multiplier label. Every other sort
        // shows the title and hides that label.
        if (sort == 3) {
            helper.setVisible(R.id.sign_title, false);
            helper.setVisible(R.id.vip_text, true);
            helper.setText(R.id.vip_text, "会员双倍");
        } else if (sort == 6) {
            helper.setVisible(R.id.sign_title, false);
            helper.setVisible(R.id.vip_text, true);
            helper.setText(R.id.vip_text, "会员三倍");
        } else {
            helper.setVisible(R.id.sign_title, true);
            helper.setVisible(R.id.vip_text, false);
        }

        // Sort 7 gets the vip_2 image with the 1天 caption shown. All other sorts get the red
        // packet image with the caption hidden, and both branches set the title.
        if (sort == 7) {
            helper.setText(R.id.sign_title, title);
            helper.setVisible(R.id.img_text, true);
            helper.setText(R.id.img_text, "1天");
            helper.setImageResource(R.id.sign_red_packet,R.drawable.vip_2);
        }else {
            helper.setVisible(R.id.img_text, false);
            helper.setText(R.id.sign_title, title);
            helper.setImageResource(R.id.sign_red_packet,R.drawable.hongbaolishi);
        }

        // For both flags, 20 is the value that means true. A cell that is not today shows neither
        // marker, whatever is_sign holds.
        if (is_today == 20) {  //当天的
            if (is_sign == 20) {  //已领取
                helper.setVisible(R.id.sign_off, true);
                helper.setVisible(R.id.sign_in, false);
            } else {  // 未领取
                helper.setVisible(R.id.sign_off, false);
                helper.setVisible(R.id.sign_in, true);
            }
        } else {              //不是当天的
            helper.setVisible(R.id.sign_off, false);
            helper.setVisible(R.id.sign_in, false);
        }


    }
}
