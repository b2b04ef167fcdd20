/*
 * Screen for a new-user reward: the user plays rewarded video ads and may claim the reward after
 * three complete plays. Tapping the start image calls showAd, which loads a video through the ad
 * SDK and shows it. Each completed play increments watchCount and updates the counter text. The
 * claim button checks watchCount and, from three upward, asks the presenter for the reward, whose
 * result comes back through getNRewardSuccess or getNRewardFail.
 */
package com.app.xiaoju.activity.BaseaAtivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.mvp.presenter.NewUserPresenter;
import com.app.xiaoju.mvp.view.NewUserView;
import com.app.xiaoju.utils.ToastUtil;
import com.app.xiaoju.widget.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class NewUserActivity extends MvpActivity<NewUserPresenter> implements NewUserView, View.OnClickListener {
    private TextView leftText;
    /**
     * Number of videos played to the end in this activity instance; starts at 0 and is only raised
     * in onVideoComplete.
     */
    private int watchCount=0;
    private ImageView click_btn;
    @Override
    protected NewUserPresenter createPresenter() {
        return new NewUserPresenter(this, this);
    }

    @Override
    protected void initView() {
        //关闭按钮
        ImageView finish = (ImageView) findViewById(R.id.new_user_finish);
        //顶部嵌入
        ImmersionBar.setTitleBar(this, (RelativeLayout) findViewById(R.id.new_user_title_layout));
        //视频开始
        ImageView video_start = (ImageView) findViewById(R.id.video_start);
        //计数器
        leftText = (TextView) findViewById(R.id.left_text);
        //领奖
        click_btn = (ImageView) findViewById(R.id.click_btn);
        //点击按钮
        finish.setOnClickListener(this);
        video_start.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        leftText.setText("0");
        click_btn.setImageResource(R.drawable.new_user_on_btn);
        click_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three completed plays unlock the claim; e.g. after two completions a tap only
                // shows the hint toast and sends no request.
                if (watchCount>=3){
                    mvpPresenter.getNReward();
                }else{
                    ToastUtil.imageToast(R.drawable.xiaoju_icon,"请观看视频三次，即可领取奖励");
                }
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_new_user;
    }
    /**
     * The superclass has already applied its settings and called init; this turns off
     * system-window fitting and dark status-bar icons and applies again, so this screen ends up
     * with light icons.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_user_finish:
                NewUserActivity.this.finish();
                break;
            case R.id.video_start:
                //观看视频
                showAd();
                break;
        }
    }

    /**
     * 获取激励视频
     */
    private void showAd(){
        //创建AdNative
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A failed load only shows the SDK's message as a toast; watchCount is unchanged.
            @Override
            public void onError(int code, String message) {
                ToastUtil.shortToast(message);
            }
            //视频缓存完毕回调
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告加载完毕回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //设置激励视频广告交互
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        showToast("播放完视屏即可领奖");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        showToast("开始下载");
                    }

                    @Override
                    public void onAdClose() {
                    }

                    //视频播完回调
                    @Override
                    public void onVideoComplete() {
                        // Pre-increment so the text shows the new total; e.g. the third completion
                        // sets watchCount to 3 and shows "3", which unlocks the claim.
                        leftText.setText(String.valueOf(++watchCount));
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //跳过奖励回调
                    @Override
                    public void onSkippedVideo() {
                        // A skipped play adds nothing here; only onVideoComplete raises the count.
                        showToast("跳过视频没有奖励");
                    }

                    // The verification result is not read; progress depends only on completed
                    // plays.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                //展示视频
                ad.showRewardVideoAd(NewUserActivity.this);
            }
        });
    }
    /**
     * After the reward is granted, the button image switches to its off state and a
     * RefreshUserData event is posted so subscribers can reload user data.
     */
    @Override
    public void getNRewardSuccess(String success) {
        ToastUtil.imageToast(R.drawable.xiaoju_icon,"领取成功");
        click_btn.setImageResource(R.drawable.new_user_off_btn);
        EventBus.getDefault().post(new RefreshUserData(true));
    }

    @Override
    public void getNRewardFail(String fail) {
        // The failure text from the presenter is shown unchanged.
        showToast(fail);
    }
}
