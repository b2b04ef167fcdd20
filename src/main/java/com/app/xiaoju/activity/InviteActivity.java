/*
 * Runs the invite screen. On start it asks InvitePresenter for apprentice data, and
 * getApprenticeSuccess fills the list, the count and money labels, and the link, title,
 * description and thumbnail that the share, QR-code and copy buttons read later. Until that
 * callback runs those fields are null, so the QR and copy taps fall back to failure toasts. The
 * activity registers with EventBus in initData and unregisters in onDestroy, and shows a toast on
 * a share-completed event. Activity results go on to UMShareAPI so the share SDK can finish its
 * flow.
 */
package com.app.xiaoju.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.InviteAdapter;
import com.app.xiaoju.model.ApprenticeModel;
import com.app.xiaoju.model.WeChartShareEventMessage;
import com.app.xiaoju.mvp.presenter.InvitePresenter;
import com.app.xiaoju.mvp.view.InviteView;
import com.app.xiaoju.utils.ShareUtil;
import com.app.xiaoju.widget.EwmShareDialog;
import com.app.xiaoju.widget.RuleShareDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every button, and onClick picks the action by view id.
 */
public class InviteActivity extends MvpActivity<InvitePresenter> implements InviteView, View.OnClickListener {

    private RecyclerView yqhyXz;

    private LinearLayout peopleNumberDetailed;
    private TextView invitePeopleNumber;
    private TextView inviteMoney;
    private ImageView inviteFinish;
    private ImageView inviteRules,InviteRewardsImg;
    private ImageView inviteWX;
    private ImageView invitePyq;
    private ImageView inviteEwm;
    private ImageView inviteFzlj;
    private InviteAdapter inviteAdapter;

    /**
     * Invite URL from the server. It stays null until getApprenticeSuccess runs, which is why the
     * QR and copy taps check it with TextUtils.isEmpty.
     */
    private String link;
    private View inviteTitleLayout;
    /**
     * Share card text and thumbnail, passed unchanged to ShareUtil on each WeChat share tap.
     */
    private String title, desc, thumb;
    /**
     * Reward total and invitee count, shown with unit suffixes in the two header labels.
     */
    private int money, num;
    private String award_img;

    @Override
    protected InvitePresenter createPresenter() {
        return new InvitePresenter(this, this);
    }

    @Override
    protected void initView() {
        yqhyXz = (RecyclerView) findViewById(R.id.yqhy_xz);
        LinearLayout linearFx = (LinearLayout) findViewById(R.id.linear_fx);
        invitePeopleNumber = (TextView) findViewById(R.id.invite_people_number);
        inviteMoney = (TextView) findViewById(R.id.invite_money);
        inviteFinish = (ImageView) findViewById(R.id.invite_finish);
        inviteRules = (ImageView) findViewById(R.id.invite_rules);
        InviteRewardsImg = (ImageView) findViewById(R.id.invite_rewards_img);
        inviteWX = (ImageView) findViewById(R.id.invite_wx);
        invitePyq = (ImageView) findViewById(R.id.invite_pyq);
        inviteEwm = (ImageView) findViewById(R.id.invite_ewm);
        inviteFzlj = (ImageView) findViewById(R.id.invite_fzlj_1);
        inviteTitleLayout = findViewById(R.id.invite_title_layout);
        peopleNumberDetailed = (LinearLayout) findViewById(R.id.people_number_detailed);
        // Pads the title layout below the status bar, because initImmersionBar turns
        // fitsSystemWindows off.
        ImmersionBar.setTitleBar(this, inviteTitleLayout);

    }

    @Override
    protected int getView() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData() {
        // This registration is matched by the unregister in onDestroy; without it EventBus would
        // keep a reference to a finished activity.
        EventBus.getDefault().register(this);
        // The result comes back through getApprenticeSuccess or getApprenticeFail.
        mvpPresenter.getApprrentice();
        inviteFinish.setOnClickListener(this);
        inviteRules.setOnClickListener(this);
        inviteWX.setOnClickListener(this);
        invitePyq.setOnClickListener(this);
        inviteEwm.setOnClickListener(this);
        inviteFzlj.setOnClickListener(this);
        peopleNumberDetailed.setOnClickListener(this);

        yqhyXz.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteAdapter();
        yqhyXz.setAdapter(inviteAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_finish:
                finish();
                break;
            case R.id.invite_rules:
                RuleShareDialog ruleShareDialog = new RuleShareDialog(this);
                ruleShareDialog.show();
                break;
            case R.id.invite_wx:
                // Before the data loads, link, title, desc and thumb are still null and are passed
                // as they are.
                ShareUtil.shareWx(this, link, title, desc, thumb);
                break;
            case R.id.invite_pyq:
                ShareUtil.shareWxpyq(this, link, title, desc, thumb);
                break;
            case R.id.invite_ewm:
                // A null or empty link means the data has not loaded, so no QR dialog is built.
                if (!TextUtils.isEmpty(link)){
                    EwmShareDialog ewmDialog = new EwmShareDialog(this);
                    ewmDialog.setQrCodeContent(link);
                    ewmDialog.show();
                }else {
                    showToast("生成失败");
                }

                break;
            case R.id.invite_fzlj_1:
                if (!TextUtils.isEmpty(link)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", link);
                    // Guarded because getSystemService can return null.
                    if (cm != null) {
                        cm.setPrimaryClip(mClipData);
                    }
                    showToast("链接已复制");
                } else {
                    showToast("链接复制失败");
                }
                break;
            case R.id.people_number_detailed:
                toActivity(InviteDetailedActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Content draws under the status bar with light icons, and the padding set in initView
        // makes room for the title.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void getApprenticeSuccess(ApprenticeModel model) {
        // Replaces the whole list with the server's entries rather than appending to it.
        inviteAdapter.setNewInstance(model.getConsult());
        link = model.getLink();
        title = model.getTitle();
        desc = model.getDesc();
        thumb = model.getThumb();
        money = model.getInvite_money();
        num = model.getInvite_num();
        award_img = model.getAward_img();
        // Example: num 3 and money 15 show as "3人" and "15元".
        invitePeopleNumber.setText(num + "人");
        inviteMoney.setText(money + "元");
    }

    @Override
    public void getApprenticeFail(String msg) {

    }

    /**
     * EventBus calls this for each WeChartShareEventMessage posted while the screen is registered.
     */
    @Subscribe
    public void weChartShareEvent(WeChartShareEventMessage messageEvent) {
        showToast("分享完成");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the UMeng share SDK so its callbacks fire after the user returns
        // from the share app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
