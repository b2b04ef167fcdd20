/*
 * Hosts the main screen: a non-swipeable pager of up to six fragment tabs, chosen by a server
 * "table" response, plus a chain of pop-up task dialogs. initView links the bottom tab bar and the
 * pager, and initData checks the stored binding flags and the network before requesting the table.
 * getTableSuccess builds the tabs and pages, then requests user info, and the first user info
 * result starts the alert-task request whose dialogs can end in a task click and the item details
 * screen. Binding flags and the token are shared through SPUtils storage, and user info through
 * MyApplication and EventBus.
 */
package com.app.xiaoju.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.activity.BaseaAtivity.NewUserActivity;
import com.app.xiaoju.adapter.BaseFragmentAdapter;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.fragment.FoundFragment;
import com.app.xiaoju.fragment.HomeFragment;
import com.app.xiaoju.fragment.InvitationFragment;
import com.app.xiaoju.fragment.MyFragment;
import com.app.xiaoju.fragment.PartTimeJobFragment;
import com.app.xiaoju.fragment.PublishFragment;
import com.app.xiaoju.model.AlertTaskModel;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.RefreshUserData;
import com.app.xiaoju.model.TableModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.YmPushTokenModel;
import com.app.xiaoju.mvp.presenter.MainPresenter;
import com.app.xiaoju.mvp.view.MainView;
import com.app.xiaoju.utils.ToastUtil;
import com.app.xiaoju.widget.BindPhoneDialog;
import com.app.xiaoju.widget.BindWXDialog;
import com.app.xiaoju.widget.BottomTabView;
import com.app.xiaoju.widget.NewUserDialog;
import com.app.xiaoju.widget.NoScrollViewPager;
import com.app.xiaoju.widget.SignRemindDialog;
import com.app.xiaoju.widget.TipsDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MvpActivity<MainPresenter> implements MainView {
    /**
     * Request code 10, used when getClickSuccess opens the item details screen for a result.
     */
    public static final int HOME_ITEM_DETAILS_REQUEST = 0x0a;
    private LinearLayout showLayout, retryLayout;
    private TextView retry_btn;
    private NoScrollViewPager mainViewPager;
    private BaseFragmentAdapter adapter;
    /**
     * Each of these fragment fields stays null unless its slot in the table response has status
     * 20, so code that uses them must check for null first.
     */
    private PartTimeJobFragment partTimeJobFragment;
    private FoundFragment foundFragment;
    private PublishFragment publishFragment;
    private MyFragment myFragment;
    private BottomTabView mainBottomTabView;
    /**
     * Built in getTableSuccess in the same order as the tab views, so index i here is both tab
     * position i and pager page i. It is null until the first table response arrives.
     */
    private List<BaseFragmentAdapter.ViewPagerFragmentModel> viewPagerFragmentModels;
    private InvitationFragment invitationFragment;
    //手机号绑定
    private int bind_tel;
    //微信绑定
    private int bind_wx;
    private CountDownTimer countDownTimer;
    private TextView refresh;
    /**
     * Set just before the first user info request and cleared on its first success, so the
     * alert-task dialogs are requested once and later user-info refreshes do not request them
     * again.
     */
    private boolean alertTaskPending;


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        // Registration is undone in onDestroy; both are needed for onEvent to receive
        // RefreshUserData posts only while this activity lives.
        EventBus.getDefault().register(this);
        showLayout = findViewById(R.id.show_layout);
        retryLayout = findViewById(R.id.retry_layout);
        retry_btn = findViewById(R.id.retry_btn);

        mainViewPager = findViewById(R.id.main_view_pager);
        mainBottomTabView = findViewById(R.id.main_bottom_tab_view);
        mainBottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                // The invitation tab is matched by its title string, and tapping it opens
                // InviteActivity instead of switching pages, so the pager never lands on the
                // invitation page from a tap.
                if (viewPagerFragmentModels.get(position).getTitleName().equals(getString(R.string.main_invitation))) {
                    toActivity(InviteActivity.class);
                } else {
                    // With setNoScroll(true) below, the pager can't be swiped, so tab taps are the
                    // only way to change pages.
                    mainViewPager.setCurrentItem(position, true);
                }
            }
        });
        mainViewPager.setNoScroll(true);
        // At most six pages exist, so a limit of 5 keeps every page alive whichever one is shown,
        // and their state survives tab switches.
        mainViewPager.setOffscreenPageLimit(5);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mainBottomTabView.updatePosition(position);
                if (adapter != null) {
                    // The status bar font colour is picked by the type of the page's fragment.
                    // Found and My pages get light text, while Home and all other pages get dark
                    // text.
                    Fragment item = adapter.getItem(position);
                    if (item instanceof HomeFragment) {
                        mImmersionBar.statusBarDarkFont(true).init();

                    } else if (item instanceof FoundFragment) {
                        mImmersionBar.statusBarDarkFont(false).init();

                    } else if (item instanceof MyFragment) {
                        mImmersionBar.statusBarDarkFont(false).init();

                    } else {
                        mImmersionBar.statusBarDarkFont(true).init();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    protected void initData() {

        // Reads the flags that getTokenSuccess stores. Any value other than 0 or 20 sends the user
        // to a binding screen. Phone binding is checked first, and the WeChat screen opens only
        // when the phone flag passes. Loading continues in both cases.
        int bindTel = SPUtils.getInstance().getInt("bindTel", 0);
        int bindWx = SPUtils.getInstance().getInt("bindWx", 0);
        if (bindTel != 0 && bindTel != 20) {
            toActivity(BindingTelActivity.class);
        } else if (bindWx != 0 && bindWx != 20) {
            toActivity(BindingWeChartActivity.class);
        }
        // The table and push-token requests are sent only on WiFi, Ethernet or 2G/3G/4G/5G. Any
        // other network type shows the retry layout, and the tabs are never built in that session.
        if (showNetworkState()) {
            mvpPresenter.getTable();
            //发送token
            if (MyApplication.isSendTokenRequest) {
                String deviceToken = SPUtils.getInstance().getString("deviceToken");
                if (!TextUtils.isEmpty(deviceToken)) {
                    mvpPresenter.getYmPushToken(deviceToken);
                }
            }


        }
    }

    /**
     * Returns true for WiFi, Ethernet, 2G, 3G, 4G or 5G and swaps in the content layout. Every
     * other type returns false and shows the retry layout. That retry button only shows a toast; it
     * does not reload anything.
     */
    private boolean showNetworkState() {
        // The type is read once per call. The first five branches differ only in the toast text,
        // and Ethernet shows no toast.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            showToast("WiFi");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            showToast("正在使用2G网络");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            showToast("正在使用3G网络");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            showToast("正在使用4G网络");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            showToast("正在使用5G网络");
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            // The listener is set again each time this branch runs; it replaces any earlier one,
            // so taps show a single toast.
            retry_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.imageToast(R.drawable.xiaoju_icon, "网络连接异常");
                }
            });
            return false;
        }
        return true;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets the start state before any page is selected: content drawn under the status bar
        // with dark text. onPageSelected changes the text colour afterwards.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(true).init();
    }


    @Override
    public void getUserInfoSuccess(UserInfoModel userInfoModel) {
        MyApplication.setUserInfo(userInfoModel);
        bind_wx = userInfoModel.getBind_wx();
        bind_tel = userInfoModel.getBind_tel();
        int bind_ali = userInfoModel.getBind_ali();
        SPUtils.getInstance().put("bindAli", bind_ali);
        EventBus.getDefault().post(userInfoModel);
        if (alertTaskPending) {
            // Cleared before the request so that a refresh arriving while it is in flight cannot
            // request the alert task a second time.
            alertTaskPending = false;
            mvpPresenter.getAlertTask();
        }
    }

    @Override
    public void getUserInfoFail(String error) {
        showToast("获取用户失败");
    }

    @Override
    public void getTableSuccess(TableModel tableModel) {

        // Builds tab views and page models in step, one pair per enabled slot, so their indexes
        // always match. Only slots 0 to 5 are known, and list entries past index 5 are ignored.
        // For example, statuses [20, 10, 20, 20, 20, 20] skip Home, which gives part-time at 0,
        // invitation at 1, publish at 2, found at 3 and my at 4. A null list leaves both lists
        // empty, and the pager gets no pages.
        List<View> viewList = new ArrayList<>();
        viewPagerFragmentModels = new ArrayList<>();
        List<TableModel.ListBean> list = tableModel.getList();
        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                int status = list.get(i).getStatus();
                switch (i) {
                    case 0:
                        if (status == 20) {
                            //兼职
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_part_time_job), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_zq_def, R.drawable.tab_zq_sel));
                            partTimeJobFragment = new PartTimeJobFragment();
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(partTimeJobFragment, "兼职"));
                        }
                        break;
                    case 1:
                        if (status == 20) {
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_home), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_zq_def, R.drawable.tab_zq_sel));
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(new HomeFragment(), getString(R.string.main_home)));
                        }
                        break;
                    case 2:
                        if (status == 20) {
                            //邀请
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_invitation), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_yq_def, R.drawable.tab_yq_sel));
                            invitationFragment = new InvitationFragment();
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(invitationFragment, getString(R.string.main_invitation)));
                        }
                        break;
                    case 3:
                        if (status == 20) {
                            //发布
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_issue), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_fb_def, R.drawable.tab_fb_sel));
                            publishFragment = new PublishFragment();
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(publishFragment, getString(R.string.main_issue)));
                        }
                        break;
                    case 4:
                        if (status == 20) {
                            //发现
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_found), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_fx_def, R.drawable.tab_fx_sel));
                            foundFragment = new FoundFragment();
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(foundFragment, getString(R.string.main_found)));
                        }
                        break;
                    case 5:
                        if (status == 20) {
                            viewList.add(new BottomTabView.TabItemView(this, getString(R.string.main_my), R.color.color_333333, R.color.color_DF6F6D, R.drawable.tab_wd_def, R.drawable.tab_wd_sel));
                            myFragment = new MyFragment();
                            //传递返回信息给我的模块
                            Bundle bundle = new Bundle();
                            // MyFragment receives the whole table model in its arguments, so it
                            // can read the same slot data the tabs were built from.
                            bundle.putSerializable("table", tableModel);
                            myFragment.setArguments(bundle);
                            viewPagerFragmentModels.add(new BaseFragmentAdapter.ViewPagerFragmentModel(myFragment, getString(R.string.main_my)));
                        }
                        break;
                }
            }
        }

        mainBottomTabView.setTabItemViews(viewList);
        // A new adapter is created on every table response, which replaces any earlier pages and
        // tab views.
        adapter = new BaseFragmentAdapter<>(getSupportFragmentManager(), viewPagerFragmentModels);
        mainViewPager.setAdapter(adapter);
        mainBottomTabView.setUnSelectPosition(1);
        // User info is requested only after the tabs exist, and the alert task only after the
        // first user info has arrived, because getAlertTaskSuccess reads MyApplication.getUserInfo().
        alertTaskPending = true;
        mvpPresenter.getUserInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserData refreshUserData) {
        if (refreshUserData.isRefresh()) {
            mvpPresenter.getUserInfo();
        }
    }

    @Override
    public void getTableFail(String error) {
        showToast("获取table信息失败");
    }


    @Override
    public boolean exitApp() {
        return true;
    }


    @Override
    public void getAlertTaskSuccess(AlertTaskModel alertTaskModel) {
        final NewUserDialog userDialog = new NewUserDialog(MainActivity.this);
        final TipsDialog tipsDialog = new TipsDialog(MainActivity.this);
        final SignRemindDialog signRemindDialog = new SignRemindDialog(MainActivity.this);
        final BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(MainActivity.this);
        final BindWXDialog bindWXDialog = new BindWXDialog(MainActivity.this);
        if (MyApplication.getUserInfo().getReward_status() == 10) {
            tipsDialog.findViewById(R.id.start_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });

            tipsDialog.findViewById(R.id.click_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The binding flags are read again when the button is tapped, not when the
                    // dialog is built, so a binding done after the dialog opened is seen here.
                    int bindTel = SPUtils.getInstance().getInt("bindTel", 0);
                    int bindWx = SPUtils.getInstance().getInt("bindWx", 0);
                    // When the phone is not bound, this opens the phone binding screen and also
                    // shows the bind-phone dialog, then returns so that no task click is sent.
                    if (bindTel != 0 && bindTel != 20) {
                        toActivity(BindingTelActivity.class);
                        bindPhoneDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(BindingTelActivity.class);
                                bindPhoneDialog.dismiss();
                            }
                        });
                        bindPhoneDialog.show();
                        return;
                    }

                    // This is the opposite of the WeChat redirect test in initData: only 0 or 20
                    // lets the task click go through, with the task's type and high id. Any other
                    // value shows the WeChat binding dialog instead.
                    if (bindWx == 0 || bindWx == 20) {
                        int high_id = alertTaskModel.getTask().getHigh_id();
                        int task_type = alertTaskModel.getTask().getTask_type();
                        mvpPresenter.getClick(task_type, high_id);
                        tipsDialog.dismiss();
                    } else {
                        bindWXDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(BindingWeChartActivity.class);
                                bindWXDialog.dismiss();
                            }
                        });
                        bindWXDialog.show();
                    }
                }
            });
            // A VIP value of 20 hides the open-VIP link. Any other value shows it and links it to
            // RechargeActivity.
            if (MyApplication.getUserInfo().getIs_vip() == 20) {
                TextView openVip = (TextView) tipsDialog.findViewById(R.id.open_vip);
                openVip.setVisibility(View.GONE);
            } else {
                TextView openVip = (TextView) tipsDialog.findViewById(R.id.open_vip);
                openVip.setVisibility(View.VISIBLE);
                openVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(RechargeActivity.class);
                        tipsDialog.dismiss();
                    }
                });
            }


            userDialog.findViewById(R.id.rule_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDialog.dismiss();
                    // The tips dialog is shown before its data is set. The same order is used in
                    // the other branch below.
                    tipsDialog.show();
                    tipsDialog.setData(alertTaskModel);
                }
            });
            userDialog.findViewById(R.id.get_new_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(NewUserActivity.class);
                    userDialog.dismiss();
                }
            });
            userDialog.show();
        } else {
            signRemindDialog.findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(FoundSignActivity.class);
                    signRemindDialog.dismiss();
                }
            });
            // Only in this branch does start_task chain on to the sign reminder dialog. In the
            // reward-status-10 branch, it just closes the tips dialog.
            tipsDialog.findViewById(R.id.start_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    signRemindDialog.show();
                }
            });
            tipsDialog.findViewById(R.id.click_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bindTel = SPUtils.getInstance().getInt("bindTel", 0);
                    int bindWx = SPUtils.getInstance().getInt("bindWx", 0);
                    if (bindTel != 0 && bindTel != 20) {
                        toActivity(BindingTelActivity.class);
                        bindPhoneDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(BindingTelActivity.class);
                                bindPhoneDialog.dismiss();
                            }
                        });
                        bindPhoneDialog.show();
                        return;
                    }

                    if (bindWx == 0 || bindWx == 20) {
                        int high_id = alertTaskModel.getTask().getHigh_id();
                        int task_type = alertTaskModel.getTask().getTask_type();
                        mvpPresenter.getClick(task_type, high_id);
                        tipsDialog.dismiss();
                    } else {
                        bindWXDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(BindingWeChartActivity.class);
                                bindWXDialog.dismiss();
                            }
                        });
                        bindWXDialog.show();
                    }
                }
            });
            if (MyApplication.getUserInfo().getIs_vip() == 20) {
                TextView openVip = (TextView) tipsDialog.findViewById(R.id.open_vip);
                openVip.setVisibility(View.GONE);
            } else {
                TextView openVip = (TextView) tipsDialog.findViewById(R.id.open_vip);
                openVip.setVisibility(View.VISIBLE);
                openVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toActivity(RechargeActivity.class);
                        tipsDialog.dismiss();
                    }
                });
            }
            tipsDialog.show();
            tipsDialog.setData(alertTaskModel);
        }
    }

    @Override
    public void getAlertTaskFail(String error) {

    }

    @Override
    public void getClickSuccess(ClickModel clickModel) {
        // The part-time list is refreshed only if that tab was built. The details screen then
        // opens with the clicked task's tid under the key "high_id" and request code
        // HOME_ITEM_DETAILS_REQUEST.
        if (partTimeJobFragment != null) {
            partTimeJobFragment.refreshData();
        }
        Bundle bundle = new Bundle();
        bundle.putString("high_id", clickModel.getTid());
        toActivityForResult(HomeRecyclerItemDetailsActivity.class, bundle, HOME_ITEM_DETAILS_REQUEST);
    }


    @Override
    public void getClickFail(String error) {

    }

    @Override
    public void getTokenSuccess(UserTokenModel userTokenModel) {
        // The token and the three binding flags are stored under the keys that initData and the
        // task dialogs read. A null model goes to the failure handler with a fixed message.
        if (userTokenModel != null) {
            String token = userTokenModel.getToken();
            int bind_tel = userTokenModel.getBind_tel();
            int bind_wx = userTokenModel.getBind_wx();
            int bind_ali = userTokenModel.getBind_ali();
            SPUtils.getInstance().put("token", token);
            SPUtils.getInstance().put("bindTel", bind_tel);
            SPUtils.getInstance().put("bindWx", bind_wx);
            SPUtils.getInstance().put("bindAli", bind_ali);

        } else {
            getTokenSFail("获取失败");
        }
    }

    @Override
    public void getTokenSFail(String error) {
        showToast(error);
    }

    @Override
    public void getYmPushTokenSuccess(YmPushTokenModel model) {

    }

    @Override
    public void getYmPushTokenFail(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        // The EventBus unregister matches the register in initView. The timer is cancelled and
        // cleared, so no tick can touch views after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private CountDownTimer countDown() {
        // Runs for 3000 ms, ticking every 1000 ms. While it runs, the refresh view is disabled and
        // shows "加载中". On finish, it is enabled again and shows "重试". The timer is started here
        // and returned to the caller, which can cancel it.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refresh.setEnabled(false);
                mvpPresenter.showProgress();
                refresh.setText("加载中");
                mvpPresenter.closeProgress();
            }

            @Override
            public void onFinish() {
                refresh.setEnabled(true);
                refresh.setText("重试");
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }
}
