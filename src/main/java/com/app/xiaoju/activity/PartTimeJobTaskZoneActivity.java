/*
 * Shows a list of task-zone video items and runs a rewarded-video flow that turns a watched video
 * into a claimable reward. Tapping an item does one of three things, chosen by its status: it
 * fetches the video config, it claims the award for that item's id, or it shows a toast. When the
 * config arrives, a random draw weighted by its ratio picks one of two ad SDKs. A fully played
 * video reports the watch through the presenter, and the reply reloads the list. A claimed award
 * also reloads the list and posts RefreshUserData on EventBus so other screens can refresh user
 * data.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.TaskZoneAdapter;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.ZoneVideoListModel;
import com.app.xiaoju.mvp.presenter.TaskZonePresenter;
import com.app.xiaoju.mvp.view.TaskZoneView;
import com.app.xiaoju.utils.ToastUtil;
import com.app.xiaoju.widget.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Random;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.greenrobot.eventbus.EventBus;

public class PartTimeJobTaskZoneActivity extends MvpActivity<TaskZonePresenter> implements TaskZoneView, View.OnClickListener {
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private RecyclerView taskZoneRecycler;
    @Override
    protected int getView() {
        return R.layout.activity_part_time_job_task_zone;
    }

    @Override
    protected TaskZonePresenter createPresenter() {
        return new TaskZonePresenter(this, this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("任务专区");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        taskZoneRecycler = (RecyclerView) findViewById(R.id.task_zone_recycler);
        titleLayoutLeftImage.setOnClickListener(this);
    }
    /**
     * Kept as a field so the listener built in initShow can reach the same instance in onAdReady;
     * each initShow call replaces it.
     */
    private OWRewardedAd owRewardedAd;
    private TaskZoneAdapter zoneAdapter;
    @Override
    protected void initData() {
        // getZoneVideoListSuccess writes into zoneAdapter, so that reply must not arrive before
        // the adapter is assigned a few lines below.
        mvpPresenter.getZoneVideoList();
        taskZoneRecycler.setLayoutManager(new LinearLayoutManager(this));
        zoneAdapter = new TaskZoneAdapter();
        taskZoneRecycler.setAdapter(zoneAdapter);
        // The adapter shows this layout whenever its list is empty.
        zoneAdapter.setEmptyView(R.layout.part_time_job_no_massage_layout);
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ZoneVideoListModel.ListBean item = zoneAdapter.getItem(position);
                int id = item.getId();
                int status = item.getStatus();
                // Status 10 starts the ad flow through getVideoConfigSuccess, and status 20 claims
                // the award for the item's id. Any other status only shows the "已领取" (already
                // claimed) toast.
                if (status == 10){
                    mvpPresenter.getVideoConfig();
                }else if (status == 20){
                    mvpPresenter.getZoneVideoAward(id);
                }else {
                    showToast("已领取");
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image){
            finish();
        }
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }
    @Override
    public void getZoneVideoListSuccess(ZoneVideoListModel zoneVideoListModel) {
        // setNewInstance replaces the whole list, so each reload redraws every item with its new
        // status.
        zoneAdapter.setNewInstance(zoneVideoListModel.getList());
    }
    @Override
    public void getZoneVideoListFail(String error) {

    }
    @Override
    public void getZoneVideoAwardSuccess(String result) {
        showToast("领取成功");
        // The list is reloaded so the claimed item shows its new status. The posted event lets
        // EventBus subscribers refresh user data.
        mvpPresenter.getZoneVideoList();
        EventBus.getDefault().post(new RefreshUserData(true));
    }
    @Override
    public void getZoneVideoAwardFail(String error) {
        showToast(error);
    }
    @Override
    public void getZoneVideoLookSuccess(String result) {
        // A recorded watch changes the item's status on the server, so the list is fetched again
        // to show it.
        mvpPresenter.getZoneVideoList();
    }
    @Override
    public void getZoneVideoLookFail(String error) {

    }
    @Override
    public void getVideoConfigSuccess(VideoConfigModel videoConfigModel) {
        // The two ratio values act as relative weights for the two ad SDKs, not as percentages.
        VideoConfigModel.RatioBean ratio = videoConfigModel.getRatio();
        int a = ratio.get_$10();
        int b = ratio.get_$20();
        // nextInt needs a positive bound, so get_$10() plus get_$20() must be above zero or this
        // throws IllegalArgumentException.
        int random = new Random().nextInt(a + b);
        // Values below a take this branch. For example, a=30 and b=70 gives 100 outcomes, and 30
        // of them land here.
        if (random < a){
            ToastUtil.shortToast("视频加载中...");
            //穿山甲
            showAd();
        }else {

            ToastUtil.shortToast("视频加载中...");
            //OneWay
            initShow();
        }
    }

    @Override
    public void getVideoConfigFail(String error) {

    }
    private void showAd() {
        // Builds a reward-video request and loads it. Display waits until onRewardVideoAdLoad, and
        // a load error only shows the SDK's message.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.shortToast(message);
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The interaction listener is attached before showRewardVideoAd so that the show,
                // complete and skip events reach it.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                        // Only a finished video reports the watch. A skipped video just shows a
                        // toast, and nothing is sent to the presenter.
                        mvpPresenter.getZoneVideoLook();
                    }
                    @Override
                    public void onVideoError() {

                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }
                    @Override
                    public void onSkippedVideo() {
                        showToast("跳过视频没有奖励");
                    }
                });
                ttRewardVideoAd.showRewardVideoAd(PartTimeJobTaskZoneActivity.this);
            }
            @Override
            public void onRewardVideoCached() {

            }
        });
    }
    private void initShow() {
        // Each call creates a new ad object and listener. The video is shown from onAdReady, and
        // an SDK error only shows a toast.
        owRewardedAd = new OWRewardedAd(this, "YOUR_ONEWAY_PLACEMENT_ID", new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                if (owRewardedAd.isReady()){
                    owRewardedAd.show(PartTimeJobTaskZoneActivity.this);
                }else {
                    ToastUtil.shortToast("视频还未准备好");
                }
            }
            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                ToastUtil.shortToast(message.toString());
            }
            @Override
            public void onAdClick(String placementId) {

            }
            @Override
            public void onAdShow(String placementId) {

            }
            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String extraInfo) {
                // Only a video played to the end records the watch.
                if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                    mvpPresenter.getZoneVideoLook();
                }
            }
            @Override
            public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {

            }
        });
        // Loading starts here, and onAdReady or onSdkError follows later.
        owRewardedAd.loadAd();
    }



}
