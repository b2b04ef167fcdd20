/*
 * Shows a title-less, non-cancelable dialog inflated from tips_pop. The constructor caches seven
 * TextViews, and setData copies an AlertTaskModel's count, its prices and its nested task's fields
 * into them. Nothing in this class dismisses the dialog.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.AlertTaskModel;

public class TipsDialog extends Dialog {

    private View view;
    private TextView todayNum;
    private TextView userMoney;
    private TextView vipMoney;
    private TextView tipsName;
    private TextView tipsPrepaid;
    private TextView tipsUserPrice;
    private TextView tipsVipPrice;

    public TipsDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Dialog.findViewById searches the window content, so these lookups only work after
        // setContentView above.
        todayNum = (TextView) findViewById(R.id.today_num);
        userMoney = (TextView) findViewById(R.id.user_money);
        vipMoney = (TextView) findViewById(R.id.vip_money);
        tipsName = (TextView) findViewById(R.id.tips_name);
        tipsPrepaid = (TextView) findViewById(R.id.tips_prepaid);
        tipsUserPrice = (TextView) findViewById(R.id.tips_user_price);
        tipsVipPrice = (TextView) findViewById(R.id.tips_vip_price);
    }

    private View getView() {
        return View.inflate(getContext(), R.layout.tips_pop, null);
    }


    /**
     * Needs a model with a non-null task, because getTask's result is dereferenced directly.
     */
    public void setData(AlertTaskModel alertTaskModel){
        int count = alertTaskModel.getCount();
        String price = alertTaskModel.getPrice();
        String vip_price = alertTaskModel.getVip_price();
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        todayNum.setText(String.valueOf(count));
        // The top-level prices get a yuan suffix, so 9.9 shows as 9.9元 and a null price shows as
        // null元; the task prices below carry no suffix.
        userMoney.setText(price + "元");
        vipMoney.setText(vip_price + "元");
        AlertTaskModel.TaskBean task = alertTaskModel.getTask();
        String high_name = task.getHigh_name();
        String issue = task.getIssue();
        String club_price = task.getClub_price();
        String taskPrice = task.getPrice();
        tipsName.setText(high_name);
        tipsPrepaid.setText(issue);
        tipsUserPrice.setText(taskPrice);
        tipsVipPrice.setText(club_price);

    }
}
