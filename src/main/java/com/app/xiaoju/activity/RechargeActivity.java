/*
 * Shows the membership page: the user's nickname and status, member and regular prices, two sample
 * questions and a pay button. initData sends the recharge and comment requests. The recharge reply
 * fills the labels, keeps realPrice and asks getPlace for an order string with that price, which
 * the pay button needs before it will start Alipay. The question link opens QuestionMoreActivity
 * for the full list, and initImmersionBar lets the layout draw under a light-text status bar.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.RechargeAdapter;
import com.app.xiaoju.adapter.VipQuestionMoreAdapter;
import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.mvp.presenter.RechargePresenter;
import com.app.xiaoju.mvp.view.RechargeView;
import com.app.xiaoju.utils.AliPayUtil;
import com.app.xiaoju.widget.PayStateCallback;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class RechargeActivity extends MvpActivity<RechargePresenter> implements RechargeView, View.OnClickListener {

    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private TextView vipName;
    private TextView vipStatus;
    private TextView vipMonthPrice;
    private TextView userMonthPrice;
    private TextView vipMinPrice;
    private TextView userMinPrice;
    private RecyclerView vipRecycler;
    private TextView questionMore;
    private TextView peopleAsk;
    private TextView vipDredge;
    private RechargeAdapter rechargeAdapter;
    private VipQuestionMoreAdapter questionMoreAdapter;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("\u5c0f\u6854\u4f1a\u5458");
        titleLayoutMiddenText.setTextColor(Color.WHITE);
        titleLayoutMiddenText.setTextSize(16);
        // Because initImmersionBar turns off fitsSystemWindows, the toolbar itself needs
        // status-bar padding so the white title is not drawn under the system icons.
        ImmersionBar.setTitleBar(this, titleLayoutToolbar);

        vipName = findViewById(R.id.vip_name);
        vipStatus = findViewById(R.id.vip_status);
        vipMonthPrice = findViewById(R.id.vip_month_price);
        userMonthPrice = findViewById(R.id.user_month_price);
        // ORing keeps the flags the view already had and adds strike-through. The same is done for
        // userMinPrice.
        userMonthPrice.getPaint().setFlags(userMonthPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vipMinPrice = findViewById(R.id.vip_min_price);
        userMinPrice = findViewById(R.id.user_min_price);
        userMinPrice.getPaint().setFlags(userMinPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vipRecycler = findViewById(R.id.vip_recycler);
        questionMore = findViewById(R.id.question_more);
        peopleAsk = findViewById(R.id.people_ask);
        vipDredge = findViewById(R.id.vip_dredge);
        vipDredge.setOnClickListener(this);
        questionMore.setOnClickListener(this);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mvpPresenter.getRecharge();
        mvpPresenter.getVipComment();

        vipRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionMoreAdapter = new VipQuestionMoreAdapter();
        vipRecycler.setAdapter(questionMoreAdapter);
    }

    @Override
    protected void initImmersionBar() {
        // The base call prepares mImmersionBar before the settings below are applied to it. Light
        // status-bar icons match the white title text.
        super.initImmersionBar();

        mImmersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void getRechargeSuccess(RechargeModel rechargeModel) {
        String nickname = rechargeModel.getNickname();
        rechargeModel.getIntro();
        // Kept as a field and also passed to getPlace, so the order is built from the member price
        // shown here.
        realPrice = rechargeModel.getRealPrice();
        String price = rechargeModel.getPrice();
        String subject = rechargeModel.getSubject();
        String btn_text = rechargeModel.getBtn_text();
        vipName.setText(nickname);
        // The month and minimum rows show the same two prices: the member price plain and the
        // regular price struck through.
        vipMonthPrice.setText(realPrice + "\u5143/\u6708");
        userMonthPrice.setText(price + "\u5143/\u6708");
        vipMinPrice.setText(realPrice + "\u5143/\u6708");
        userMinPrice.setText(price + "\u5143/\u6708");
        vipStatus.setText(subject);
        vipDredge.setText(btn_text);
        mvpPresenter.getPlace(realPrice);
    }

    @Override
    public void getRechargeFail(String message) {
        showToast(message);
    }

    /**
     * Null until getPriceSuccess runs. The pay button checks it before starting a payment.
     */
    private String placeString;
    private PlaceModel placeModel1;
    private String realPrice;

    @Override
    public void getPriceSuccess(PlaceModel placeModel) {
        placeModel1 = new PlaceModel();
        placeString = placeModel.getPlaceString();
    }

    @Override
    public void getPriceFail(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_dredge:
                // Payment only starts once the order string has arrived and is not empty. Before
                // that, the button shows an error toast instead.
                if (!TextUtils.isEmpty(placeString)) {
                    AliPayUtil.getInstance(this, orderCallback).startPay(placeString);
                } else {
                    showToast("\u4ed8\u6b3e\u91d1\u989d\u9519\u8bef");
                }
                break;
            case R.id.question_more:
                toActivity(QuestionMoreActivity.class);
                break;
            case R.id.title_layout_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getQuestionMoreSuccess(VipCommentModel vipQuestionMoreModel) {
        List<VipCommentModel.IssueBean> issue = vipQuestionMoreModel.getIssue();
        List<VipCommentModel.IssueBean> adapterList = issue;
        // Only the first two issues are shown here. Five issues give indexes 0 and 1, and one or
        // two are shown unchanged. subList is a view backed by the original list.
        if (issue.size() > 2) {
            adapterList = issue.subList(0, 2);
        }
        questionMoreAdapter.setNewInstance(adapterList);
        peopleAsk.setText(vipQuestionMoreModel.getTotal());
    }

    @Override
    public void getQuestionMoreFail(String message) {
        showToast(message);
    }

    /**
     * Handlers post their toasts with runOnUiThread so they work whichever thread the pay utility
     * calls back on.
     */
    private PayStateCallback orderCallback = new PayStateCallback() {
        @Override
        public void onPaySuccess(String resultInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("\u652f\u4ed8\u6210\u529f");
                }
            });
        }

        @Override
        public void onPayFailed(String resultInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("\u652f\u4ed8\u5931\u8d25");
                }
            });
        }

        @Override
        public void onPayWatting(String resultInfo) {

        }
    };
}
