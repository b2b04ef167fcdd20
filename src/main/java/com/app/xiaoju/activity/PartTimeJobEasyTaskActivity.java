/*
 * Video task list: it loads the tasks and reacts to a tap according to the item's status. Status
 * 10 asks for the video config, which picks one of two reward-video SDKs by weight; a fully
 * watched video is reported with getVideoReq, and a successful report reloads the list. Status 20
 * claims the task with getClick, and success reloads the list and posts RefreshUserData so other
 * screens refresh the user. Any other status only shows a toast.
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
import com.app.xiaoju.adapter.PartTaskEasyRecyclerAdapter;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.VideoDrawModel;
import com.app.xiaoju.model.VideoTaskModel;
import com.app.xiaoju.mvp.presenter.EasyTaskPresenter;
import com.app.xiaoju.mvp.view.EasyTaskView;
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

public class PartTimeJobEasyTaskActivity extends MvpActivity<EasyTaskPresenter> implements EasyTaskView, View.OnClickListener {

    private ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private RecyclerView easyRecyclerItem;
    private PartTaskEasyRecyclerAdapter recyclerAdapter;
    private TaskModel.ListBean listBean;
    /**
     * Replaced on every initShow call. Its listener reads this field when the ad becomes ready.
     */
    private OWRewardedAd owRewardedAd;

    @Override
    protected int getView() {
        return R.layout.activity_part_time_job_easy_task;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("视频任务");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getTaskModelSuccess uses recyclerAdapter, so the reply must come after the adapter below
        // exists.
        mvpPresenter.getTask();
        easyRecyclerItem = (RecyclerView) findViewById(R.id.easy_recycler_item);
        easyRecyclerItem.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new PartTaskEasyRecyclerAdapter();
        easyRecyclerItem.setAdapter(recyclerAdapter);
        // Shown whenever the loaded list is empty.
        recyclerAdapter.setEmptyView(R.layout.part_time_job_no_massage_layout);
    }


    /**
     * Builds an ad slot and loads a reward video asynchronously. The ad is shown as soon as its
     * material loads, without waiting for the local cache. A finished video reports the task and a
     * skipped one does not.
     */
    private void showAd() {
        // Uses the application context so the loader does not hold this activity.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only shows the SDK message. No video plays and nothing is reported.
                ToastUtil.shortToast(message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //在获取到广告后展示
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

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // The report depends only on this completion callback; onRewardVerify
                        // below does nothing with its result.
                        mvpPresenter.getVideoReq();
                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping ends the flow without getVideoReq, so the task status stays as
                        // it was.
                        showToast("跳过视频没有奖励");
                    }
                });
                // Plays right away in this activity.
                ad.showRewardVideoAd(PartTimeJobEasyTaskActivity.this);
            }

        });
    }


    /**
     * Creates a fresh rewarded ad on each call and starts loading it. onAdReady shows it, and
     * onAdFinish reports a completed view.
     */
    private void initShow() {
        owRewardedAd = new OWRewardedAd(this, "YOUR_PLACEMENT_ID", new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                // The ready callback still checks isReady; when it is false the user sees a toast
                // and no video.
                if (owRewardedAd.isReady()) {
                    owRewardedAd.show(PartTimeJobEasyTaskActivity.this);
                } else {
                    ToastUtil.shortToast("视频还未准备好");
                }
            }

            @Override
            public void onAdShow(String placementId) {

            }

            @Override
            public void onAdClose(String placementId, OnewayAdCloseType onewayAdCloseType) {

            }

            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType onewayAdCloseType, String extraInfo) {
                // onAdFinish fires for every close type; only a video played to the end counts.
                if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                    mvpPresenter.getVideoReq();
                }
            }

            @Override
            public void onAdClick(String placementId) {

            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                // SDK errors only show their message.
                ToastUtil.shortToast(message.toString());
            }
        });
        owRewardedAd.loadAd();
    }


    @Override
    protected EasyTaskPresenter createPresenter() {
        return new EasyTaskPresenter(this, this);
    }

    @Override
    public void getTaskModelSuccess(VideoTaskModel model) {
        recyclerAdapter.setNewInstance(model.getList());
        // A new listener is set on each reload and replaces the previous one, so taps always read
        // the current list.
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // This local listBean comes from the adapter and hides the unused field of the
                // same name.
                VideoTaskModel.ListBean listBean = recyclerAdapter.getItem(position);
                int tid = listBean.getId();
                int tStatus = listBean.getStatus();
                // Status 10 starts a video, 20 claims the reward and any other value is treated as
                // already claimed.
                if (tStatus == 10) {
                    // 先获取视频配置，再决定播放哪家的广告
                    mvpPresenter.getVideoConfig();


                } else if (tStatus == 20) {
                    mvpPresenter.getClick(tid);
                } else {
                    showToast("已领取");
                }
            }

        });
    }

    @Override
    public void getTaskModelFail(String message) {
        showToast(message);
    }

    @Override
    public void getClickSuccess(VideoDrawModel model) {
        showToast("领取成功");
        mvpPresenter.getTask();
        EventBus.getDefault().post(new RefreshUserData(true));
    }

    @Override
    public void getClickFail(String message) {
        showToast(message);
    }

    @Override
    public void getVideoReqSuccess(String message) {
        // Reloading after the report lets the tapped item show its new status, such as 20 ready to
        // claim.
        mvpPresenter.getTask();

    }

    /**
     * A failed report is silent and the list is not reloaded.
     */
    @Override
    public void getVideoReqFail(String message) {

    }

    @Override
    public void getVideoConfigSuccess(VideoConfigModel model) {
        // The two fields of the ratio bean weight the two ad SDKs.
        VideoConfigModel.RatioBean ratio = model.getRatio();
        int ratio10 = ratio.get_$10();
        int ratio20 = ratio.get_$20();
        // This picks a network by weight: with ratio10=3 and ratio20=7, 3 of 10 go to the first
        // network. A sum of 0 makes nextInt throw.
        int number = new Random().nextInt(ratio10 + ratio20);

        // number runs from 0 to sum minus 1. Values below ratio10 choose showAd, so ratio10 0
        // always leads to initShow and ratio20 0 always leads to showAd.
        if (number < ratio10) {
            ToastUtil.shortToast("视频加载中...");
            showAd();
        } else {
            ToastUtil.shortToast("视频加载中...");
            initShow();
        }
    }

    /**
     * Without a config no video plays and the user gets no message.
     */
    @Override
    public void getVideoConfigFail(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            default:
                break;
        }
    }
}
