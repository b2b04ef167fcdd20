/*
 * Runs the profile tab: a header with avatar, nickname, id and balance, a VIP banner, and a set of
 * entries that each open another screen. The header and VIP area are filled by initData, which
 * reads a TableModel from the fragment arguments under table and the user stored in MyApplication;
 * in the shown code it runs when a UserInfoModel is posted on EventBus. A posted WidthDrawSetModel
 * updates only the balance line, and a result for request code 10 replaces the avatar with the
 * returned image. EventBus registration spans initView to onDestroy.
 */
package com.app.xiaoju.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.AboutUsActivity;
import com.app.xiaoju.activity.BindingAliActivity;
import com.app.xiaoju.activity.CoupleActivity;
import com.app.xiaoju.activity.IncomeActivity;
import com.app.xiaoju.activity.InviteActivity;
import com.app.xiaoju.activity.IssueActivity;
import com.app.xiaoju.activity.MyEmbodyActivity;
import com.app.xiaoju.activity.PublishMyActivity;
import com.app.xiaoju.activity.RechargeActivity;
import com.app.xiaoju.activity.TaskProgressActivity;
import com.app.xiaoju.activity.WebActivity;
import com.app.xiaoju.activity.WithdrawActivity;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.TableModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.app.xiaoju.mvp.presenter.MyPresenter;
import com.app.xiaoju.mvp.view.MyView;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends MvpLazyLoadFragment<MyPresenter> implements MyView, View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a result with this code and non-null data replaces
     * the avatar.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 10;
    private LinearLayout myFeedbask;
    private TextView vipTime, vipOpening;
    private LinearLayout myPublish, vipImg;
    private ImageView myImg, userHeadImg;
    private TextView myBalance, userHeadName, userHeadId;


    @Override
    protected int setContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Balanced by the unregister in onDestroy; without it the two subscriber methods below
        // never receive events.
        EventBus.getDefault().register(this);
        vipImg = findViewById(R.id.vip_img);
        vipOpening = findViewById(R.id.vip_opening);
        vipTime = findViewById(R.id.vip_time);
        myPublish = findViewById(R.id.my_publish);
        LinearLayout myEmbodyLayout = findViewById(R.id.my_embody);
        LinearLayout myWithdrawLayout = findViewById(R.id.my_withdraw);
        LinearLayout taskProgressLayout = findViewById(R.id.task_progress);
        LinearLayout myIncomeLayout = findViewById(R.id.my_income);
        LinearLayout myMessageLayout = findViewById(R.id.my_message);
        // The message, sign and share entries are hidden; sign and share still get click
        // listeners, so their onClick branches only fire if these layouts are made visible.
        myMessageLayout.setVisibility(View.GONE);
        LinearLayout myIssueLayout = findViewById(R.id.my_issue);
        myFeedbask = findViewById(R.id.my_feedbask);
        LinearLayout myCoupleLayout = findViewById(R.id.my_couple);
        LinearLayout mySignLayout = findViewById(R.id.my_sign);
        mySignLayout.setVisibility(View.GONE);
        LinearLayout myShareLayout = findViewById(R.id.my_share);
        myShareLayout.setVisibility(View.GONE);

        myImg = findViewById(R.id.my_img);
        userHeadImg = findViewById(R.id.user_head_img);
        userHeadName = findViewById(R.id.user_head_name);
        userHeadId = findViewById(R.id.user_head_id);
        myBalance = findViewById(R.id.my_balance);

        vipOpening.setOnClickListener(this);
        myPublish.setOnClickListener(this);
        myEmbodyLayout.setOnClickListener(this);
        myWithdrawLayout.setOnClickListener(this);
        myIncomeLayout.setOnClickListener(this);
        myIssueLayout.setOnClickListener(this);
        myCoupleLayout.setOnClickListener(this);
        mySignLayout.setOnClickListener(this);
        myShareLayout.setOnClickListener(this);
        taskProgressLayout.setOnClickListener(this);
        myFeedbask.setOnClickListener(this);
        userHeadImg.setOnClickListener(this);

    }


    @Override
    protected void lazyLoad() {
        // Reapplies light status bar icons when the tab lazily loads, matching initImmersionBar
        // below.
        mImmersionBar.statusBarDarkFont(false).init();

    }


    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is updated, not even the user header, so the host must supply
        // a bundle for this method to have any effect.
        if (arguments == null) {
            return;
        }

        TableModel table = (TableModel) arguments.getSerializable("table");
        UserInfoModel userInfo = MyApplication.getUserInfo();
        // A missing table leaves the VIP banner and publish entry as the layout sets them.
        if (table != null) {
            int vipStatus = table.getVipStatus();
            // vipStatus 10 hides the VIP banner and shows the publish entry; any other value, such
            // as 0, shows the banner and hides publish.
            if (vipStatus == 10) {
                vipImg.setVisibility(View.GONE);
            } else {
                vipImg.setVisibility(View.VISIBLE);
            }
            if (vipStatus == 10) {
                myPublish.setVisibility(View.VISIBLE);
            } else {
                myPublish.setVisibility(View.GONE);
            }
        }

        // The user comes from MyApplication, not from the event that triggered this call.
        if (userInfo != null) {
            String avatar = userInfo.getAvatar();
            String nickname = userInfo.getNickname();
            int uid = userInfo.getUid();
            String balance = userInfo.getBalance();
            String vip_subject = userInfo.getVip_subject();
            vipTime.setText(vip_subject);
            String vip_btn = userInfo.getVip_btn();
            vipOpening.setText(vip_btn);

            GlideUtils.getInstance().loadCircleImage(avatar, R.drawable.my_tx, userHeadImg);
            userHeadName.setText("昵称：" + nickname);
            // A uid of 1024 becomes Id：1024.
            userHeadId.setText("Id：" + uid);
            myBalance.setText("余额：" + balance + "元");
        } else {
            // Fallback with no stored user: placeholder avatar and bare labels, while the balance
            // line keeps whatever it showed before.
            userHeadImg.setImageResource(R.drawable.my_tx);
            userHeadName.setText("昵称");
            userHeadId.setText("Id");
        }

    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this,getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfo(UserInfoModel userInfo) {
        if (userInfo != null) {
            // As on the home tab, the event is only a trigger; initData rereads the stored user.
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WidthDrawSetModel widthDrawSet) {
        if (widthDrawSet != null) {
            // Only the balance changes; nickname, avatar and VIP text stay as they were.
            UserInfoModel userInfo = widthDrawSet.getUserInfo();
            String balance = userInfo.getBalance();
            myBalance.setText("余额：" + balance + "元");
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
            case R.id.vip_opening:
                toActivity(RechargeActivity.class);
                break;
            case R.id.my_publish:
                toActivity(PublishMyActivity.class);
                break;
            case R.id.my_embody:
                // bindAli 0 does nothing, 20 opens MyEmbodyActivity and any other value opens
                // BindingAliActivity; the default label placed before case 20 does not change
                // which case matches.
                int bindAli = SPUtils.getInstance().getInt("bindAli");
                switch (bindAli) {
                    case 0:
                        break;
                    default:
                        toActivity(BindingAliActivity.class);
                        break;
                    case 20:
                        toActivity(MyEmbodyActivity.class);
                        break;
                }

                break;
            case R.id.my_withdraw:
                toActivity(WithdrawActivity.class);
                break;
            case R.id.my_income:
                toActivity(IncomeActivity.class);
                break;
            case R.id.my_issue:
                toActivity(IssueActivity.class);
                break;
            case R.id.my_feedbask:
                // The feedback entry opens CoupleActivity, while my_couple opens AboutUsActivity.
                toActivity(CoupleActivity.class);
                break;
            case R.id.my_share:
                toActivity(InviteActivity.class);
                break;
            case R.id.my_sign:
                //打开网页
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://console.cloudroom.example/1790311302/10517/0/2");
                toActivity(WebActivity.class, bundle);
                break;
            case R.id.task_progress:
                toActivity(TaskProgressActivity.class);
                break;
            case R.id.my_couple:
                toActivity(AboutUsActivity.class);
                break;
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, only the request code and a non-null intent; the returned URI
        // is loaded as a circle into the avatar.
        if (requestCode == OPEN_PHOTO_REQUEST_CODE && data != null) {
            Uri uri = data.getData();
            GlideUtils.getInstance().loadCircleImage(uri, 0, userHeadImg);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Does not fit system windows and uses light status bar icons, the opposite of
        // HomeFragment.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(false).init();
    }
}
