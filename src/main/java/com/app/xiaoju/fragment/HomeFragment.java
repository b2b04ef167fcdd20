/*
 * Runs the home tab: an income header in the title bar and a task list whose header row holds four
 * entries to task categories. Tasks come from HomePresenter.getTask; tapping a row asks the
 * presenter to claim it, a successful claim marks the row and opens the details screen for a
 * result, and returning from it reloads the list. A failed claim offers a dialog that gives up the
 * task whose id is kept in SPUtils under ClickHighId, and a successful give-up also reloads. The
 * title incomes refresh whenever a UserInfoModel is posted on EventBus, between the registration
 * in initView and the unregistration in onDestroy.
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
import com.app.xiaoju.activity.EasyTaskActivity;
import com.app.xiaoju.activity.HighTaskActivity;
import com.app.xiaoju.activity.HomeRecyclerItemDetailsActivity;
import com.app.xiaoju.activity.InviteTaskActivity;
import com.app.xiaoju.activity.MagnanimityTaskActivity;
import com.app.xiaoju.activity.MainActivity;
import com.app.xiaoju.adapter.HomeRecyclerAdapter;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.RollMessageModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.presenter.HomePresenter;
import com.app.xiaoju.mvp.view.HomeView;
import com.app.xiaoju.widget.GiveUpDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMAuthListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MvpLazyLoadFragment<HomePresenter> implements HomeView, View.OnClickListener {
    private View titleLayoutToolbar;
    private TextView homeTitleTotalText,homeTitleTodayMoneyText;
    private ImageView titleLayoutLeftImage,titleLayoutRightImage;
    private TextView titleLayoutLeftText;
    public HomeRecyclerAdapter adapter;
    /**
     * Request code shared by the details launch in getClickSuccess and the check in
     * onActivityResult; changing one without the other stops the reload after returning.
     */
    public static final int HOME_ITEM_DETAILS_REQUEST = 10;
    private RecyclerView homeRecyclerItem;
    /**
     * Last task list received from the presenter, the same list handed to the adapter.
     */
    private List<TaskModel.ListBean> list;
    private int clickPosition;
    /**
     * Row last tapped and its high_id, written by the item click listener just before the claim
     * request.
     */
    private TaskModel.ListBean item;
    private int high_id;
    private UMAuthListener umAuthListener;

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Balanced by the unregister in onDestroy; EventBus rejects registering the same
        // subscriber a second time while it is still registered.
        EventBus.getDefault().register(this);
        homeTitleTotalText = findViewById(R.id.home_title_total_text);
        homeTitleTodayMoneyText = findViewById(R.id.home_title_today_money_text);
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutLeftText = findViewById(R.id.title_layout_left_text);
        titleLayoutRightImage = findViewById(R.id.title_layout_right_image);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);

        // Makes room for the status bar above the toolbar so the title is not drawn under it.
        ImmersionBar.setTitleBar(getActivity(), titleLayoutToolbar);

    }

    @Override
    protected void lazyLoad() {
        // Skips everything when the list already shows tasks, so returning to the tab does not
        // refetch; if the adapter exists but is empty, the list, adapter and header are rebuilt
        // and the tasks requested again.
        if (adapter != null) {
            if (adapter.getData().size() != 0) {
                return;
            }
        }
        //抢单中心
        homeRecyclerItem = findViewById(R.id.home_recycler_item);
        // getTaskModelSuccess writes into the adapter created below, so its result must arrive
        // after this method returns.
        mvpPresenter.getTask(10);

        //设置列表的adapter
        homeRecyclerItem.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeRecyclerAdapter();
        homeRecyclerItem.setAdapter(adapter);
        adapter.setEmptyView(R.layout.home_no_massage_layout);
        // Keeps the header with the four category entries visible while the empty view is shown,
        // so the categories stay reachable when there are no tasks.
        adapter.setHeaderWithEmptyEnable(true);

        // 头布局：四个任务入口
        View view = getLayoutInflater().inflate(R.layout.home_head_view, (ViewGroup) homeRecyclerItem.getParent(), false);
        ImageView hightTaskImg = view.findViewById(R.id.hight_task_img);
        ImageView easyTaskImg = view.findViewById(R.id.easy_task_img);
        ImageView inviteTaskImg = view.findViewById(R.id.invite_task_img);
        ImageView magnanimityTaskImg = view.findViewById(R.id.magnanimity_task_img);
        hightTaskImg.setOnClickListener(this);
        easyTaskImg.setOnClickListener(this);
        inviteTaskImg.setOnClickListener(this);
        magnanimityTaskImg.setOnClickListener(this);
        adapter.addHeaderView(view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //开始领取
                item = (TaskModel.ListBean) adapter.getItem(position);
                high_id = item.getHigh_id();
                // The position travels through the presenter so getClickSuccess can update this
                // same row.
                mvpPresenter.getClick(10, high_id, position);
            }
        });
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this,getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UserInfoModel userInfo) {
        if (userInfo != null) {
            // The posted object is only a trigger: initData reads the stored user from
            // MyApplication, not this parameter.
            initData();
        }
    }

    private void initData() {
        UserInfoModel userInfo = MyApplication.getUserInfo();
        if (userInfo != null) {
            String balance = userInfo.getBalance();
            String today_money = userInfo.getToday_money();
            // Empty or null values show as 0: an empty balance yields 累计收入：0元, while a balance of
            // 12.5 yields 累计收入：12.5元.
            homeTitleTotalText.setText("累计收入：" + (TextUtils.isEmpty(balance) ? "0" : balance) + "元");
            homeTitleTodayMoneyText.setText("今日收入：" + (TextUtils.isEmpty(today_money) ? "0" : today_money) + "元");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.hight_task_img:
                toActivity(HighTaskActivity.class);
                break;
            case R.id.easy_task_img:
                toActivity(EasyTaskActivity.class);
                break;
            case R.id.invite_task_img:
                toActivity(InviteTaskActivity.class);
                break;
            case R.id.magnanimity_task_img:
                toActivity(MagnanimityTaskActivity.class);
                break;

        }
    }

    @Override
    public void getTaskModelSuccess(TaskModel taskModel) {
        list = taskModel.getList();
        adapter.setNewInstance(list);
    }

    @Override
    public void getTaskModelFail(String error) {
        showToast(error);
    }

    //领取成功之后，跳转到领取详情页面
    @Override
    public void getClickSuccess(ClickModel clickModel, int position) {
        clickPosition = position;
        Bundle bundle = new Bundle();
        // The details screen gets the id returned by the claim (getTid), not the high_id of the
        // tapped row.
        bundle.putString("high_id", clickModel.getTid());
        toActivityForResult(HomeRecyclerItemDetailsActivity.class, bundle, HOME_ITEM_DETAILS_REQUEST);
        // Marks the claimed row with status 10 and redraws it; position must still index the
        // adapter data here, or the get call throws.
        List<TaskModel.ListBean> data = adapter.getData();
        TaskModel.ListBean listBean = data.get(position);
        listBean.setTask_status(10);
        adapter.notifyDataSetChanged();
    }

    //弹出未完成任务
    @Override
    public void getClickFail(String error) {
        // The error text is not shown; any claim failure instead offers to give up the pending
        // task.
        GiveUpDialog giveUpDialog = new GiveUpDialog(getContext());
        giveUpDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id to give up comes from SPUtils under ClickHighId, not from the tapped row,
                // so it must have been stored there before the dialog is confirmed.
                String clickHighId = SPUtils.getInstance().getString("ClickHighId");
                mvpPresenter.getGiveUp(10, clickHighId);
                giveUpDialog.dismiss();
            }
        });
        giveUpDialog.show();
    }

    @Override
    public void getTokenSuccess(UserTokenModel userToken) {
        // A null token is routed to the failure path with a fixed message.
        if (userToken != null) {
            toActivity(MainActivity.class);
        } else {
            getTokenSFail("获取失败");
        }
    }

    @Override
    public void getTokenSFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getCarveStatusSuccess(String carveStatus) {

    }

    @Override
    public void getCarveStatusFail(String msg) {

    }

    @Override
    public void getGiveUpSuccess(GiveUpModel giveUp) {
        // Reloads the task list so the given-up task's state is refreshed.
        showToast("放弃任务成功");
        mvpPresenter.getTask(10);
    }

    @Override
    public void getGiveUpFail(String msg) {
        // Shows a fixed message; msg is not displayed.
        showToast("放弃任务失败");
    }

    @Override
    public void getMarqueeSuccess(RollMessageModel rollMessage) {

    }

    @Override
    public void getMarqueeFail(String msg) {

    }
    
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits system windows and uses dark status bar icons on this tab; MyFragment applies the
        // opposite settings, so each tab sets its own bar style.
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result, a cancelled return included, reloads
        // the task list.
        if (requestCode == HOME_ITEM_DETAILS_REQUEST) {
            mvpPresenter.getTask(10);
        }
    }

}
