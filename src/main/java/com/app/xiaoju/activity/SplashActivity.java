/*
 * Launch screen that asks for phone-state, storage and camera permissions, then requests a user
 * token through the presenter and moves on to the main or login screen. initView starts the
 * permission request, and the PermissionsCallBack methods handle its outcome. A grant starts the
 * token request, while a denial shows a dialog that closes the app. initData separately hands
 * MiitHelper a callback that stores the device identifier on MyApplication. A token result saves
 * the returned values with SPUtils and opens MainActivity; a failure leaves the retry layout
 * showing, and its button repeats the token request.
 */
package com.app.xiaoju.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.AppManager;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.mvp.presenter.SplashPresenter;
import com.app.xiaoju.mvp.view.SplashView;
import com.app.xiaoju.permissions.PermissionUtil;
import com.app.xiaoju.permissions.PermissionsCallBack;
import com.app.xiaoju.utils.IntentUtils;
import com.app.xiaoju.utils.oaid.MiitHelper;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

public class SplashActivity extends MvpActivity<SplashPresenter> implements SplashView, PermissionsCallBack {

    /**
     * After showNetworkState or getTokenSFail runs, exactly one of these two layouts is visible
     * and the other is GONE.
     */
    private LinearLayout showLayout, retryLayout;
    private TextView retry_btn;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    public void initView() {
        showLayout = findViewById(R.id.show_layout);
        retryLayout = findViewById(R.id.retry_layout);
        retry_btn = findViewById(R.id.retry_btn);
        // Request code 1 is used and this activity is passed as the callback, so the result comes
        // back through onRequestPermissionsResult and then one of the three PermissionsCallBack
        // methods below.
        PermissionUtil.getInstance().getPermissions(this, 1, this,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }


    @Override
    protected void initData() {
        // The method reference is the callback, so whatever identifier MiitHelper reports is
        // stored through MyApplication.setOaid.
        MiitHelper miitHelper = new MiitHelper(MyApplication::setOaid);
        miitHelper.getDeviceIds(this);
    }

    /**
     * Only Wi-Fi, 2G, 3G and 4G count as connected; any other type, including none or unknown,
     * shows the retry layout. The retry button asks for the token again.
     */
    private void showNetworkState() {
        // setOnClickListener replaces any earlier listener, so repeated failures leave one retry
        // handler rather than several.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.getUserToken();
            }
        });
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            showLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Draws under the status bar instead of fitting inside it, and keeps the status bar icons
        // light.
        mImmersionBar.fitsSystemWindows(false).statusBarDarkFont(false).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, PermissionUtil never learns the result and none of the callback
        // methods run.
        PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void grantedPermissions(int requestCode, String... permission) {
        // Only a grant starts the token request; nothing else in the flow calls getUserToken
        // except the retry button.
        mvpPresenter.getUserToken();
    }

    @Override
    public void deniedPermissions(int requestCode, String... permission) {
        showDialog();
    }

    @Override
    public void neverAskAgainPermissions(int requestCode, String... permission) {
        showDialog();
    }


    /**
     * The body is empty and super is not called, so the back key does nothing and the user cannot
     * leave before being routed on.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Both buttons end the app through AppManager and finish this screen; the positive button
     * first opens the app's system detail settings so the user can grant the permissions there.
     */
    private void showDialog() {
        new AlertDialog.Builder(SplashActivity.this)
                .setTitle("温馨提示")
                .setMessage("缺少必要的权限，请授权!")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.getInstance().finishAllActivity();
                        finish();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.getAppDetailSettingIntent(SplashActivity.this);
                        AppManager.getInstance().finishAllActivity();
                        finish();
                    }
                }).show();
    }

    @Override
    public void getTokenSuccess(UserTokenModel tokenModel, int code) {
        // A null model is handled the same way as a failed request, through getTokenSFail.
        if (tokenModel != null) {

            String token = tokenModel.getToken();
            int bindTel = tokenModel.getBind_tel();
            int bindWx = tokenModel.getBind_wx();
            int bindAli = tokenModel.getBind_ali();
            // These values are saved in the default SPUtils store under the keys shown, so any
            // code that reads them must use the same key strings.
            SPUtils.getInstance().put("code", code);
            SPUtils.getInstance().put("token", token);
            SPUtils.getInstance().put("bindTel", bindTel);
            SPUtils.getInstance().put("bindWx", bindWx);
            SPUtils.getInstance().put("bindAli", bindAli);
            toActivity(MainActivity.class);
            finish();
            AppManager.getInstance().finishActivity(SplashActivity.class);
        } else {
            getTokenSFail("获取失败");
        }

    }

    @Override
    public void toLogin(String msg) {
        toActivity(LoginActivity.class);
        finish();
        AppManager.getInstance().finishActivity(SplashActivity.class);
    }

    @Override
    public void getTokenSFail(String msg) {
        showToast(msg);
        // This call also sets the retry button's listener, which the forced visibility below
        // depends on.
        showNetworkState();
        // On a working network the layouts above keep the logo up; a failed request shows the
        // retry button all the same, or the splash would be a dead end.
        showLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getView() {
        return R.layout.activity_splash;
    }

}
