/*
 * Builds a task home screen with an income header, a scrolling message marquee, an image banner,
 * four task shortcuts and a list of tasks. initView registers with EventBus and binds the title
 * views. lazyLoad requests the marquee and the carve status, and builds the list and its header
 * only while no filled adapter exists. A row tap first checks the stored phone and WeChat binding
 * flags. If both pass, it asks the presenter to claim the task. A claim success opens the detail
 * screen for a result; a failure offers to give the task up, and a successful give-up reloads the
 * list and repeats the claim. EventBus events refresh the income header from the cached user info.
 */
package com.app.xiaoju.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.NewUserActivity;
import com.app.xiaoju.activity.BindingTelActivity;
import com.app.xiaoju.activity.BindingWeChartActivity;
import com.app.xiaoju.activity.CarveUpActivity;
import com.app.xiaoju.activity.HomeRecyclerItemDetailsActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.activity.PartTimeJobEasyTaskActivity;
import com.app.xiaoju.activity.PartTimeJobHighTaskActivity;
import com.app.xiaoju.activity.PartTimeJobMagnanimityTaskActivity;
import com.app.xiaoju.activity.PartTimeJobTaskZoneActivity;
import com.app.xiaoju.activity.RechargeActivity;
import com.app.xiaoju.adapter.PartTaskHighRecyclerAdapter;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.RollMessageModel;
import com.app.xiaoju.model.SignAwardModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.presenter.HomePresenter;
import com.app.xiaoju.mvp.view.HomeView;
import com.app.xiaoju.utils.BannerImageLoader;
import com.app.xiaoju.widget.BindPhoneDialog;
import com.app.xiaoju.widget.BindWXDialog;
import com.app.xiaoju.widget.GiveUpDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.superluo.textbannerlibrary.TextBannerView;
import com.umeng.socialize.UMAuthListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartTimeJobFragment extends MvpLazyLoadFragment<HomePresenter> implements HomeView, View.OnClickListener {

    /**
     * Hold the cumulative and today's income lines, written only by refreshUserInfo.
     */
    private TextView homeTitleTotalText, homeTitleTodayMoneyText;
    //标题左边的图片
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutLeftText;
    //标题右边的图片
    private ImageView titleLayoutRightImage;
    private RecyclerView homeRecyclerItem;
    //控制沉浸式状态栏的控件
    private View titleLayoutToolbar;
    private PartTaskHighRecyclerAdapter adapter;

    /**
     * high_id and item hold the row last sent to getClick. getGiveUpSuccess reads item again, so a
     * row must have reached the claim branch before a give-up succeeds.
     */
    private int high_id;
    private TaskModel.ListBean listBean;
    private TaskModel.ListBean item;
    private List<TaskModel.ListBean> list;


    //判断新人红包是否还在
    private ImageView newUserImg;
    //高进规则vip
    private ImageView openVip;


    private Banner banner;

    private TextBannerView textBanner;
    /**
     * Set only in initData, which runs only after a UserInfoModel event. Until then
     * refreshUserInfo leaves the header text unchanged.
     */
    private UserInfoModel userInfo;
    private UMAuthListener umAuthListener;
    /**
     * Request code for the detail screen. onActivityResult reloads the tasks whenever this code
     * comes back, whatever the resultCode.
     */
    public static final int HOME_ITEM_DETAILS_REQUEST = 10;
    private int clickPosition;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, getActivity());
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy. Both subscriber methods
        // run on the main thread.
        EventBus.getDefault().register(this);

        homeTitleTotalText = (TextView) findViewById(R.id.home_title_total_text);
        homeTitleTodayMoneyText = (TextView) findViewById(R.id.home_title_today_money_text);
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutLeftText = (TextView) findViewById(R.id.title_layout_left_text);
        titleLayoutRightImage = (ImageView) findViewById(R.id.title_layout_right_image);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        textBanner = (TextBannerView) findViewById(R.id.text_banner);
        newUserImg = findViewById(R.id.new_user_img);

        //沉浸式状态栏
        ImmersionBar.setTitleBar(getActivity(), titleLayoutToolbar);
        newUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(NewUserActivity.class);
            }
        });
    }



    @Override
    protected void lazyLoad() {
        // These two requests go out on every lazyLoad, unlike the list setup below, which is
        // guarded.
        mvpPresenter.getMarquee();
        mvpPresenter.getCarveStatus();
        // The list, header and listeners are built on the first load and again whenever the
        // adapter is empty. For example, after a reply with zero tasks, the next lazyLoad creates
        // a new adapter and a new header.
        if (adapter == null || adapter.getData().size() == 0) {
            homeRecyclerItem = findViewById(R.id.home_recycler_item);
            // Every getTask, getClick and getGiveUp call in this class passes the same value, 10.
            mvpPresenter.getTask(10);

            homeRecyclerItem.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new PartTaskHighRecyclerAdapter();
            homeRecyclerItem.setAdapter(adapter);

            adapter.setEmptyView(R.layout.home_no_massage_layout);
            // The header stays visible above the empty view, so the banner and shortcuts remain
            // usable when there are no tasks.
            adapter.setHeaderWithEmptyEnable(true);
            // 找到任务栏
            View view = getLayoutInflater().inflate(R.layout.fragment_part_head_view, (ViewGroup) homeRecyclerItem.getParent(), false);
            ImageView highTaskImg = view.findViewById(R.id.hight_task_img);
            ImageView easyTaskImg = view.findViewById(R.id.easy_task_img);
            ImageView inviteTaskImg = view.findViewById(R.id.invite_task_img);
            ImageView magnanimityTaskImg = view.findViewById(R.id.magnanimity_task_img);

            openVip = view.findViewById(R.id.open_vip);
            banner = view.findViewById(R.id.home_banner);

            // Slide order matters: OnBannerClick maps position 0 to recharge and position 1 to the
            // carve-up screen.
            List<Integer> images = new ArrayList<>();
            images.add(R.drawable.hyba);
            images.add(R.drawable.new_user_banner);
            banner.setImageLoader(new BannerImageLoader());
            banner.setDelayTime(3000);
            banner.setImages(images);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (position == 0) {
                        toActivity(RechargeActivity.class);

                    }
                    if (position == 1) {
                        toActivity(CarveUpActivity.class);
                    }
                }
            });

            //点击任务跳转监听
            highTaskImg.setOnClickListener(this);
            easyTaskImg.setOnClickListener(this);
            inviteTaskImg.setOnClickListener(this);
            magnanimityTaskImg.setOnClickListener(this);

            adapter.addHeaderView(view);


            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Saved so the click on the same row can be retried after a give-up.
                    clickPosition = position;
                    // Both flags come from SharedPreferences with a default of 0. A value of 0 or
                    // 20 passes; any other value blocks. The phone is checked first. For example,
                    // bindTel=10 shows the phone dialog; bindTel=20 with bindWx=10 shows the
                    // WeChat dialog; both at 0 go on to getClick.
                    int bindTel = SPUtils.getInstance().getInt("bindTel", 0);
                    int bindWx = SPUtils.getInstance().getInt("bindWx", 0);
                    if (bindTel != 0 && bindTel != 20) {
                        toActivity(BindingTelActivity.class);
                        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(getContext());

                        bindPhoneDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toActivity(BindingTelActivity.class);
                                bindPhoneDialog.dismiss();
                            }
                        });
                        bindPhoneDialog.show();
                    } else if (bindWx != 0 && bindWx != 20) {
                        BindWXDialog bindWXDialog = new BindWXDialog(getContext());

                        bindWXDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toActivity(BindingWeChartActivity.class);
                                bindWXDialog.dismiss();
                            }
                        });
                        bindWXDialog.show();
                    } else {
                        item = (TaskModel.ListBean) adapter.getItem(position);
                        high_id = item.getHigh_id();
                        // The position travels with the request, so getClickSuccess can mark that
                        // same row.
                        mvpPresenter.getClick(10, high_id, position);
                    }
                }
            });
        }
    }


    private void initData() {
        userInfo = MyApplication.getUserInfo();

        // Reward status 10 (not yet taken, as MainActivity reads it) shows the new-user red-packet
        // entry; any other value hides it.
        if (userInfo.getReward_status() == 10) {
            newUserImg.setVisibility(View.VISIBLE);
        } else {
            newUserImg.setVisibility(View.GONE);
        }

        // Uses the userInfo just loaded from MyApplication.
        refreshUserInfo();

    }

    /**
     * Only whether the event object is non-null matters here. initData reads the user info from
     * MyApplication, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UserInfoModel userInfo) {
        if (userInfo != null) {
            initData();
        }
    }

    /**
     * The event's contents are not read. The header is redrawn from the cached userInfo field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignAwardModel signAwardModel) {
        if (signAwardModel != null) {
            refreshUserInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_part_time_job;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hight_task_img:
                toActivity(PartTimeJobHighTaskActivity.class);
                break;
            case R.id.easy_task_img:
                toActivity(PartTimeJobEasyTaskActivity.class);
                break;
            case R.id.invite_task_img:
                toActivity(PartTimeJobTaskZoneActivity.class);
                break;
            case R.id.magnanimity_task_img:
                toActivity(PartTimeJobMagnanimityTaskActivity.class);
                break;
        }
    }

    @Override
    public void getTaskModelSuccess(TaskModel taskModel) {
        list = taskModel.getList();
        adapter.setNewInstance(list);
    }

    @Override
    public void getTaskModelFail(String message) {
        showToast(message);
    }

    @Override
    public void getClickSuccess(ClickModel model, int position) {
        // The returned tid is passed to the detail screen under the "high_id" key. The row is then
        // marked locally with task_status 10 and the whole list is redrawn, without waiting for a
        // server reload.
        Bundle bundle = new Bundle();
        bundle.putString("high_id", model.getTid());
        toActivityForResult(HomeRecyclerItemDetailsActivity.class, bundle, HOME_ITEM_DETAILS_REQUEST);
        //刷新position下标的item
        listBean = adapter.getData().get(position);
        listBean.setTask_status(10);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getClickFail(String message) {
        // The failure message is not shown. Confirming sends getGiveUp with the id stored under
        // "ClickHighId" in SharedPreferences rather than with high_id.
        GiveUpDialog giveUpDialog = new GiveUpDialog(getContext());
        giveUpDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickHighId = SPUtils.getInstance().getString("ClickHighId");
                mvpPresenter.getGiveUp(10, clickHighId);
                giveUpDialog.dismiss();
            }
        });
        giveUpDialog.show();

    }

    @Override
    public void getTokenSuccess(UserTokenModel userTokenModel) {
        // A null token model is handled as a failure, with a fixed message routed through
        // getTokenSFail.
        if (userTokenModel != null) {
            toActivity(MainActivity.class);
        } else {
            getTokenSFail("获取失败");
        }

    }

    @Override
    public void getTokenSFail(String message) {
        showToast(message);
    }

    @Override
    public void getGiveUpSuccess(GiveUpModel giveUpModel) {
        showToast("放弃任务成功");
        // The reload and the repeated claim are both sent at once. Neither waits for the other's
        // reply.
        mvpPresenter.getTask(10);
        // Retries the click with the last tapped item once the give-up is done.
        high_id = item.getHigh_id();
        mvpPresenter.getClick(10, high_id, clickPosition);
    }

    @Override
    public void getGiveUpFail(String message) {
        showToast(message);
    }

    //设置轮播
    @Override
    public void getMarqueeSuccess(RollMessageModel rollMessageModel) {
        // Keeps only each entry's message text, in order, for the marquee.
        List<RollMessageModel.ListBean> list = rollMessageModel.getList();
        List<String> messageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            messageList.add(list.get(i).getMessage());
        }
        textBanner.setDatas(messageList);
    }

    @Override
    public void getMarqueeFail(String message) {
        showToast(message);
    }

    @Override
    public void getCarveStatusSuccess(String carveStatus) {
        // The carveStatus value is not inspected: success alone shows the banner and hides the VIP
        // image, and failure does the reverse. Both views are assigned only when lazyLoad builds
        // the header.
        banner.setVisibility(View.VISIBLE);
        openVip.setVisibility(View.GONE);
    }

    @Override
    public void getCarveStatusFail(String msg) {
        banner.setVisibility(View.GONE);
        openVip.setVisibility(View.VISIBLE);
    }

    /**
     * Public hook that reloads only the task list, leaving the header and income text as they are.
     */
    public void refreshData() {
        mvpPresenter.getTask(10);

    }

    public void refreshUserInfo() {
        if (userInfo != null) {
            String balance = userInfo.getBalance();
            String today_money = userInfo.getToday_money();

            // A null or empty value is shown as "0". For example, balance "" becomes "累计收入：0元".
            homeTitleTotalText.setText("累计收入：" + (TextUtils.isEmpty(balance) ? "0" : balance) + "元");
            homeTitleTodayMoneyText.setText("今日收入：" + (TextUtils.isEmpty(today_money) ? "0" : today_money) + "元");
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Adds dark status-bar icons and fitsSystemWindows on top of the base class setup.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HOME_ITEM_DETAILS_REQUEST) {
            mvpPresenter.getTask(10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marquee animates only between onResume and onStop. Each start here is paired with
        // the stop below.
        textBanner.startViewAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();
        textBanner.stopViewAnimator();
    }
}
