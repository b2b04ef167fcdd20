/*
 * Withdrawal screen that shows the cached total income, loads the withdrawal settings through the
 * presenter and fills a rule list plus a 3-column grid of amount options. Tapping a usable option
 * makes it the only selected one and stores its amount in value. Commit checks the binding flags
 * of the last loaded userInfo and then sends value to the presenter. Each settings load, including
 * the one after a successful withdrawal, is posted to EventBus, replaces both lists and resets
 * value to 0.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.EmbodyMoneyAdapter;
import com.app.xiaoju.adapter.WidthDrawSetAdapter;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.app.xiaoju.mvp.presenter.MyEmbodyPresenter;
import com.app.xiaoju.mvp.view.MyEmbodyView;
import com.app.xiaoju.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyEmbodyActivity extends MvpActivity<MyEmbodyPresenter> implements MyEmbodyView, View.OnClickListener {


    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private RecyclerView announcements;
    private WidthDrawSetAdapter widthDrawSetAdapter;
    private TextView commit;
    private RecyclerView moneyBtnRecycler;
    private EmbodyMoneyAdapter embodyMoneyAdapter;
    private TextView myBalance;
    private TextView myGeneralIncome;
    /**
     * Options from the last settings load, handed to embodyMoneyAdapter at the same time, so a
     * grid position is also an index here. Null until the first load, while the grid is still
     * empty.
     */
    private List<WidthDrawSetModel.WithdrawSetBean> withdrawSet;
    /**
     * Amount picked in the grid. It stays 0 until a usable option is tapped, and goes back to 0
     * when the options reload without a selection, so commit can send 0 when nothing is picked.
     */
    private int value;
    /**
     * Set from the same model as userInfo, in getWidthDrawSetSuccess.
     */
    private WidthDrawSetModel.UserInfoBean info;
    /**
     * Null until getWidthDrawSetSuccess first runs, and commit does nothing while it is null.
     */
    private WidthDrawSetModel.UserInfoBean userInfo;

    @Override
    protected MyEmbodyPresenter createPresenter() {
        return new MyEmbodyPresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_my_embody;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("提现");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        announcements = (RecyclerView) findViewById(R.id.announcements);
        commit = (TextView) findViewById(R.id.commit);
        moneyBtnRecycler = (RecyclerView) findViewById(R.id.money_btn_recycler);
        titleLayoutLeftImage.setOnClickListener(this);
        commit.setOnClickListener(this);
        myBalance = (TextView) findViewById(R.id.my_balance);
        myGeneralIncome = (TextView) findViewById(R.id.my_general_income);
    }

    @Override
    protected void initData() {
        // With no cached user the income label keeps its layout text; the total is shown as given,
        // with 元 appended.
        UserInfoModel cachedUser = MyApplication.getUserInfo();
        if (cachedUser != null) {
            String total = cachedUser.getTotal();
            myGeneralIncome.setText(total + "元");
        }
        // getWidthDrawSetSuccess fills both adapters, so its result has to arrive after this
        // method has created them below.
        mvpPresenter.getWidthDrawSet();

        announcements.setLayoutManager(new LinearLayoutManager(this));
        widthDrawSetAdapter = new WidthDrawSetAdapter();
        announcements.setAdapter(widthDrawSetAdapter);


        // Three options per row.
        moneyBtnRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        embodyMoneyAdapter = new EmbodyMoneyAdapter();
        moneyBtnRecycler.setAdapter(embodyMoneyAdapter);

        embodyMoneyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                boolean selectView = withdrawSet.get(position).isUsable();
                int i = withdrawSet.get(position).getValue();
                int is_vip = withdrawSet.get(position).getIs_vip();

                // An unusable option shows a toast for is_vip 20 or 10. With any other is_vip
                // value, for example 30, neither toast shows and the unusable branch below is
                // skipped, so the tap does nothing.
                if (is_vip == 20 && selectView == false) {
                    //  需要开通会员
                    ToastUtil.imageToast(R.drawable.xiaoju_icon, "请充值会员即可提现");
                    return;
                } else if (is_vip == 10 && selectView == false) {
                    //  余额不足
                    ToastUtil.imageToast(R.drawable.xiaoju_icon, "余额不足，不可以提现");
                    return;
                }
                // Only usable options change the selection. Tapping position 2 of 6 clears items
                // 0, 1, 3, 4 and 5, sets item 2, redraws the whole grid and keeps that item's
                // amount.
                if (selectView == true) {
                    List<WidthDrawSetModel.WithdrawSetBean> data = embodyMoneyAdapter.getData();
                    for (int m = 0; m < data.size(); m++) {
                        data.get(m).setSelectView(m == position);
                    }
                    embodyMoneyAdapter.notifyDataSetChanged();
                    value = withdrawSet.get(position).getValue();
                }


            }
        });
    }

    @Override
    public void getWidthDrawSetSuccess(WidthDrawSetModel model) {
        // Other subscribers get the raw model before this screen updates its own views.
        EventBus.getDefault().post(model);
        userInfo = model.getUserInfo();
        // The balance string is shown without the 元 unit that the income label gets.
        myBalance.setText(userInfo.getBalance());
        List<WidthDrawSetModel.RuleBean> rule = model.getRule();
        widthDrawSetAdapter.setNewInstance(rule);
        withdrawSet = model.getWithdrawSet();
        info = model.getUserInfo();
        embodyMoneyAdapter.setNewInstance(withdrawSet);
        // A reload always drops the previous selection, so the user has to pick an amount again
        // after each refresh.
        value = 0;

    }

    @Override
    public void getWidthDrawSetFail(String message) {
        ToastUtil.imageToast(R.drawable.xiaoju_icon, message);
    }

    @Override
    public void getWidthDrawSuccess(String message) {
        // Reloading refreshes the balance and options and also resets value to 0.
        mvpPresenter.getWidthDrawSet();
        ToastUtil.imageToast(R.drawable.xiaoju_icon, message);
    }

    @Override
    public void getWidthDrawFail(String message) {
        ToastUtil.imageToast(R.drawable.xiaoju_icon, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.commit:
                // Taps on commit are ignored until settings have loaded once.
                if (userInfo == null) {
                    return;

                }
                int bindTel = userInfo.getBind_tel();
                int bindWx = userInfo.getBind_wx();
                // Only the pair 20 and 20 submits. The phone flag is checked first, so a user with
                // neither bound is sent only to phone binding.
                if (bindTel == 20) {
                    if (bindWx == 20) {
                        mvpPresenter.getWidthDraw(value);
                    } else {
                        showToast("请先绑定微信号");
                        toActivity(BindingWeChartActivity.class);
                    }

                } else {
                    showToast("请先绑定手机号");
                    toActivity(BindingTelActivity.class);
                }

                break;
            default:
                break;

        }
    }
}
