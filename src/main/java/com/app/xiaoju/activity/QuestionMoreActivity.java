/*
 * Shows the full list of member questions and user comments, a member price against a
 * struck-through regular price, and a button that pays through Alipay. initData sends the comment
 * and recharge requests. The recharge reply fills the price row and starts a second request,
 * getPlace, with the member price. That reply's placeString is the order the pay button hands to
 * AliPayUtil, and orderCallback reports the payment outcome as toasts on the UI thread.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.UserQuestionMoreAdapter;
import com.app.xiaoju.adapter.VipQuestionMoreAdapter;
import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.mvp.presenter.QuestionMorePresenter;
import com.app.xiaoju.mvp.view.QuestionMoreView;
import com.app.xiaoju.utils.AliPayUtil;
import com.app.xiaoju.widget.PayStateCallback;

import java.util.List;

public class QuestionMoreActivity extends MvpActivity<QuestionMorePresenter> implements QuestionMoreView, View.OnClickListener {

    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private RecyclerView vipRecycler;
    private RecyclerView userRecycler;
    private VipQuestionMoreAdapter questionMoreAdapter;
    private UserQuestionMoreAdapter userQuestionMoreAdapter;
    private TextView peopleAsk;
    private TextView vipMinPrice;
    private TextView userMinPrice;
    private TextView vipDredge;

    @Override
    protected QuestionMorePresenter createPresenter() {
        return new QuestionMorePresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_question_more;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("\u5927\u5bb6\u600e\u4e48\u8bf4");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        vipRecycler = findViewById(R.id.vip_recycler);
        userRecycler = findViewById(R.id.user_recycler);
        peopleAsk = findViewById(R.id.people_ask);
        vipMinPrice = findViewById(R.id.vip_min_price);
        userMinPrice = findViewById(R.id.user_min_price);
        // Sets the paint flags to strike-through alone instead of adding it to the existing flags.
        userMinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vipDredge = findViewById(R.id.vip_dredge);
        vipDredge.setOnClickListener(this);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These requests go out before the adapters below are created, so the success callbacks
        // depend on the adapters existing by the time they run.
        mvpPresenter.getVipComment();
        mvpPresenter.getRecharge();

        vipRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionMoreAdapter = new VipQuestionMoreAdapter();
        vipRecycler.setAdapter(questionMoreAdapter);

        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        userQuestionMoreAdapter = new UserQuestionMoreAdapter();
        userRecycler.setAdapter(userQuestionMoreAdapter);
    }

    @Override
    public void getQuestionMoreSuccess(VipCommentModel vipQuestionMoreModel) {
        List<VipCommentModel.IssueBean> issue = vipQuestionMoreModel.getIssue();
        questionMoreAdapter.setNewInstance(issue);
        List<VipCommentModel.CommentBean> comment = vipQuestionMoreModel.getComment();
        userQuestionMoreAdapter.setNewInstance(comment);
        peopleAsk.setText(vipQuestionMoreModel.getTotal());
    }

    @Override
    public void getQuestionMoreFail(String message) {
        showToast(message);
    }

    @Override
    public void getRechargeSuccess(RechargeModel rechargeModel) {
        String real_price = rechargeModel.getRealPrice();
        String price = rechargeModel.getPrice();
        String btn_text = rechargeModel.getBtn_text();
        // Each price gets the same fixed unit suffix appended, so a price of "9.9" is shown as
        // "9.9" plus that suffix.
        vipMinPrice.setText(real_price + "\u5143/\u6708");
        userMinPrice.setText(price + "\u5143/\u6708");
        vipDredge.setText(btn_text);
        mvpPresenter.getPlace(real_price);
    }

    @Override
    public void getRechargeFail(String message) {
        showToast(message);
    }

    /**
     * Null until getRecharge and then getPlace both succeed. It is the only order data the pay
     * button uses.
     */
    private String placeString;
    private PlaceModel placeModel1;

    @Override
    public void getPriceSuccess(PlaceModel placeModel) {
        placeModel1 = new PlaceModel();
        // Only the order string is kept from the reply.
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
                // placeString is passed as it stands, whether or not getPriceSuccess has run yet.
                AliPayUtil.getInstance(this, orderCallback).startPay(placeString);
                break;
            case R.id.title_layout_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each handler posts its toast with runOnUiThread, so the pay utility may call back from any
     * thread.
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
