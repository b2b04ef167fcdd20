/*
 * Runs the sign-in screen: the presenter's sign list fills a four-column grid of sign buttons and
 * a rule list. Tapping a button whose is_today is 20 and is_sign is 10 asks the presenter for a
 * video config. That config picks one of two rewarded-video SDKs at random, and a video played to
 * the end highlights the chosen row and sends a sign-in request. Sign-in success shows either a
 * SignDialog or a red-packet dialog whose button, after a delay, requests the award; the award
 * then appears in a second dialog and is broadcast on EventBus. signData and selectedPosition
 * carry the tapped row from the click handler to the later ad callbacks.
 */
package com.app.xiaoju.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.SignBtnAdapter;
import com.app.xiaoju.adapter.SignRulesAdapter;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.model.SignAwardModel;
import com.app.xiaoju.model.SignInModel;
import com.app.xiaoju.model.SignModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.mvp.presenter.FoundSignPresenter;
import com.app.xiaoju.mvp.view.FoundSignView;
import com.app.xiaoju.utils.ToastUtil;
import com.app.xiaoju.widget.HbDialog;
import com.app.xiaoju.widget.HbOpenDialog;
import com.app.xiaoju.widget.SignDialog;
import com.app.xiaoju.widget.TTAdManagerHolder;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;
import java.util.Random;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.greenrobot.eventbus.EventBus;

public class FoundSignActivity extends MvpActivity<FoundSignPresenter> implements FoundSignView, View.OnClickListener {

    private ImageView foundSignFinish;
    private RecyclerView signBtnRecycler;
    private RecyclerView signRules;
    private SignRulesAdapter signRulesAdapter;
    private SignBtnAdapter signBtnAdapter;
    /**
     * Rows from the latest getSignSuccess; the item click handler and both ad callbacks index into
     * it with selectedPosition, and it stays null until the first sign list arrives.
     */
    private List<SignModel.SignDataBean> signData;
    /**
     * Red-packet dialog shown after any sign-in whose number is not 7; its open_hb button gets a
     * new click listener on each such sign-in.
     */
    private HbDialog hbDialog;
    /**
     * Shows the award amount set in getSignAwardSuccess.
     */
    private HbOpenDialog openDialog;
    private ImageView signRemind;
    /**
     * Written by the item click handler and read later by whichever ad callback finishes, so a
     * second tap before the video ends changes which row gets signed in.
     */
    private int selectedPosition;

    @Override
    protected int getView() {
        return R.layout.activity_found_sign;
    }

    @Override
    protected FoundSignPresenter createPresenter() {
        return new FoundSignPresenter(this, this);
    }

    @Override
    protected void initView() {
        foundSignFinish = findViewById(R.id.found_sign_finish);
        signBtnRecycler = findViewById(R.id.sign_btn_recycler);
        signRules = findViewById(R.id.sign_rules);
        ImmersionBar.setTitleBar(this, findViewById(R.id.found_sign_title_layout));
        foundSignFinish.setOnClickListener(this);
        signRemind = findViewById(R.id.sign_remind);
        //提示
        signRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the success callback changes the icon, to kg_k; getSignTipsFail leaves it
                // as it was.
                mvpPresenter.getSignTips();
            }
        });
    }

    /**
     * Loads one TT rewarded video and shows it as soon as it loads. A load error shows its message,
     * and the user gets no sign-in.
     */
    private void showAd() {
        // A new ad native is created on every call, and the interaction listener is attached
        // inside onRewardVideoAdLoad before showRewardVideoAd, so the completion callback is in
        // place when playback starts.
        TTAdManagerHolder.get().createAdNative(getApplicationContext()).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.shortToast(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        showToast("播放完视屏即可签到领奖");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        showToast("开始下载");
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        // is_today is checked again at callback time against the current signData,
                        // which a reload may have replaced since the tap.
                        if (signData.get(selectedPosition).getIs_today() == 20) {
                            //点击签到的状态color
                            List<SignModel.SignDataBean> datas = signBtnAdapter.getData();
                            // Only the selected row gets setSelectView(true) and every other row
                            // is cleared; notifyDataSetChanged then redraws the whole grid.
                            for (int i = 0; i < datas.size(); i++) {
                                datas.get(i).setSelectView(i == selectedPosition);
                            }
                            signBtnAdapter.notifyDataSetChanged();
                            // The row's sort value and its position are what the presenter
                            // receives for the sign-in request.
                            int sort = signData.get(selectedPosition).getSort();
                            mvpPresenter.getSignIn(sort, selectedPosition);
                        }
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        showToast("跳过视频");
                    }
                });
                ad.showRewardVideoAd(FoundSignActivity.this);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    private OWRewardedAd owRewardedAd;

    private void initShow() {
        // Each call builds a new OWRewardedAd and replaces the field; the listener reads that
        // field, which is safe to do because loadAd runs only after the field is assigned.
        owRewardedAd = new OWRewardedAd(this, "YOUR_PLACEMENT_ID", new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                // The ad is shown straight from onAdReady, so it plays as soon as loading
                // finishes; isReady is checked once more before show.
                if (owRewardedAd.isReady()) {
                    owRewardedAd.show(FoundSignActivity.this);
                } else {
                    ToastUtil.shortToast("视频还未准备好");
                }
            }

            @Override
            public void onAdShow(String placementId) {

            }

            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String extraInfo) {
                // Same sign-in step as the TT onVideoComplete path, so a change to one should be
                // made to the other too. onAdFinish fires for every close type; only a video played
                // to the end signs in.
                if (onewayAdCloseType == OnewayAdCloseType.COMPLETED && signData.get(selectedPosition).getIs_today() == 20) {
                    //点击签到的状态color
                    List<SignModel.SignDataBean> datas = signBtnAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setSelectView(i == selectedPosition);
                    }
                    signBtnAdapter.notifyDataSetChanged();
                    int sort = signData.get(selectedPosition).getSort();
                    mvpPresenter.getSignIn(sort, selectedPosition);
                }
            }

            @Override
            public void onAdClick(String placementId) {

            }

            @Override
            public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {

            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                ToastUtil.shortToast(message.toString());
            }
        });
        // Loading starts here, and nothing is shown until onAdReady fires.
        owRewardedAd.loadAd();
    }

    @Override
    protected void initData() {
        //获取数据
        mvpPresenter.getSign();
        // The sign request above goes out before the adapters are built; getSignSuccess writes
        // into both adapters, so they have to exist by the time that callback runs.
        signBtnRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        signBtnAdapter = new SignBtnAdapter();
        signBtnRecycler.setAdapter(signBtnAdapter);

        signRules.setLayoutManager(new LinearLayoutManager(this));
        signRulesAdapter = new SignRulesAdapter();
        signRules.setAdapter(signRulesAdapter);

        // Both dialogs are built once here and reused for every sign-in and award.
        hbDialog = new HbDialog(this);
        openDialog = new HbOpenDialog(this);
    }

    public void openHongBao() {
        // Handler() binds to the calling thread's looper, the main thread when reached from the
        // open_hb click; after 1500 ms the red-packet dialog closes and the award request goes
        // out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hbDialog.dismiss();
                mvpPresenter.getSignAward();
            }
        }, 1500);//1.5秒后
    }

    private void showSignDialog() {
        SignDialog signDialog = new SignDialog(this);
        signDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.found_sign_finish) {
            //返回
            toActivity(MainActivity.class);
        }
    }

    @Override
    public void getSignSuccess(SignModel signModel) {
        // The adapter and signData receive the same list, so a grid position is also a valid
        // signData index.
        signBtnAdapter.setNewInstance(signModel.getSignData());
        signData = signModel.getSignData();
        signRulesAdapter.setNewInstance(signModel.getRule());
        // When the sign tips value equals 20 the reminder icon is kg_k; any other value gives
        // kg_g.
        if (signModel.getSignTips().equals(20)) {
            signRemind.setImageResource(R.drawable.kg_k);
        } else {
            signRemind.setImageResource(R.drawable.kg_g);
        }
        // Each reload sets a new listener that replaces the old one; the listener reads the
        // signData field, so it always sees the latest list.
        signBtnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedPosition = position;
                int is_sign = signData.get(position).getIs_sign();
                // Taps are ignored unless is_today is 20; then is_sign 10 requests a video config,
                // and any other is_sign value only shows a toast.
                if (signData.get(position).getIs_today() == 20) {
                    if (is_sign == 10) {
                        mvpPresenter.getVideoConfig();
                    } else {
                        showToast("今日已签到");
                    }
                }
            }
        });
    }

    @Override
    public void getSignFail(String message) {
        showToast(message);
    }

    @Override
    public void getSignInSuccess(SignInModel signInModel, int number, int position) {
        // Number 7 shows the SignDialog instead of the red packet; in both cases the sign list is
        // requested again at the end so the grid picks up the new state.
        if (number == 7) {
            showSignDialog();
        } else {
            ImageView openHb = hbDialog.findViewById(R.id.open_hb);
            // This replaces the listener set by any earlier sign-in; each tap swaps the button
            // image for jinbi_gif and schedules one award request.
            openHb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Glide.with(FoundSignActivity.this).load(R.drawable.jinbi_gif).into(openHb);
                    openHongBao();
                }
            });
            hbDialog.show();
        }
        mvpPresenter.getSign();
    }

    @Override
    public void getSignInFail(String message) {
        showToast(message);
    }

    @Override
    public void getSignAwardSuccess(SignAwardModel signAwardModel) {
        String award = signAwardModel.getAward();
        TextView money = openDialog.findViewById(R.id.money);
        // The award string is shown unchanged with the 元 suffix, and RefreshUserData(true) on
        // EventBus lets subscribers elsewhere reload user data.
        money.setText(award + "元");
        openDialog.show();
        EventBus.getDefault().post(new RefreshUserData(true));
    }

    @Override
    public void getSignAwardFail(String message) {

    }

    @Override
    public void getSignTipsSuccess(String message) {
        signRemind.setImageResource(R.drawable.kg_k);
    }

    @Override
    public void getSignTipsFail(String message) {

    }

    @Override
    public void getVideoConfigSuccess(VideoConfigModel videoConfigModel) {
        VideoConfigModel.RatioBean ratio = videoConfigModel.getRatio();
        int tenRatio = ratio.get_$10();
        int twentyRatio = ratio.get_$20();
        // Weighted pick: nextInt returns 0 up to the sum minus one, and values below tenRatio
        // choose the TT ad. With ratios 30 and 70, nextInt(100) picks TT for 0 to 29 (30 of 100)
        // and the Oneway ad for 30 to 99. The sum must be positive, since Random.nextInt rejects a
        // bound of zero or less.
        int nextInt = new Random().nextInt(tenRatio + twentyRatio);
        if (nextInt < tenRatio) {
            ToastUtil.shortToast("视频加载中...");
            showAd();
        } else {
            ToastUtil.shortToast("视频加载中...");
            initShow();
        }
    }

    @Override
    public void getVideoConfigFail(String message) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons with no system-window padding; the title layout was already offset
        // by setTitleBar in initView.
        mImmersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }
}
