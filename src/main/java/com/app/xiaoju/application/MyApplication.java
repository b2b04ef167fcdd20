/*
 * Prepares process-wide state before any screen opens. A static initializer installs default
 * SmartRefreshLayout header and footer factories. onCreate then stores the context and instance in
 * static fields and starts share, screen sizing, oaid, Umeng analytics and push, crash reporting,
 * QR scanning, image preview, vendor push channels and ad SDKs in order on the main thread. The
 * push callback compares the device token with the one saved through SPUtils and sets
 * isSendTokenRequest from the result. The other static fields are in-memory session values with
 * plain, unsynchronized getters and setters.
 */
package com.app.xiaoju.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.app.xiaoju.activity.BaseaAtivity.SwipBackActivity.ActivityLifecycleHelper;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.utils.ChannelUtil;
import com.app.xiaoju.utils.ImagePreViewLoader;
import com.app.xiaoju.widget.TTAdManagerHolder;
import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.core.JLibrary;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zs.imagepreview.ZoomMediaLoader;

import me.jessyan.autosize.AutoSizeConfig;

import mobi.oneway.export.Ad.OnewaySdk;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApplication extends Application {
    /**
     * Equals the API level of Android 10 (Q).
     */
    public static final int SDK_INT_Q = 29;
    /**
     * Assigned in onCreate, so getInstance returns null to anything that runs earlier, including
     * the static initializer below.
     */
    private static MyApplication application;

    /**
     * Holds the application context rather than an Activity, so keeping it static pins no Activity
     * in memory; it is null until onCreate runs.
     */
    public static Context mCon;

    static {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // SmartRefreshLayout calls this when a layout needs a default header; besides building
            // the header, it also changes that layout's bounce, auto-load and drag-rate settings.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setEnableOverScrollBounce(false);//是否启用越界回弹
                layout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时触发加载事件
                layout.setHeaderMaxDragRate(1.6f);//设置下拉最大高度和Header高度的比率(将会影响可以下拉的高度)
                return new ClassicsHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // The default footer gets no extra layout settings, unlike the header above.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为 BallPulseFooter
                return new BallPulseFooter(context);
            }
        });
    }


    /**
     * Kept only in memory, so after a process restart it reads null until setUserInfo runs again.
     */
    private static UserInfoModel userInfo;
    //九易token
    private static String jiuYiToke;
    //是否需要上报友盟推送token
    public static boolean isSendTokenRequest = false;
    public static final String WE_CHART_APP_KEY = "YOUR_WECHAT_APP_ID";
    public static final String WE_CHART_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    //oaid
    private static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        // The returned instance is discarded; the call is made for its initialization side effect.
        UMShareAPI.get(this);
        mCon = getApplicationContext();
        application = this;
        // Registered once per process, so the helper sees every Activity created after this point.
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());
        // Makes AndroidAutoSize ignore the system font-scale setting when sizing text.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        //获取oaid
        try {
            // Any Exception from this init is only printed, so the rest of startup still runs.
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The channel reported to Umeng comes from ChannelUtil, and this call comes before the
        // PushAgent registration below.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        //设置显示运行日志
        UMConfigure.setLogEnabled(false);
        //微信授权
        PlatformConfig.setWeixin(WE_CHART_APP_KEY, WE_CHART_APP_SECRET);
        //友盟页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //扫一扫
        ZXingLibrary.initDisplayOpinion(this);
        //bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //大图展示
        ZoomMediaLoader.getInstance().init(new ImagePreViewLoader());
        //推送
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The flag is true only when the push token differs from the stored one. The new
                // token is then stored, so the same token on a later launch sets the flag back to
                // false. A null token would throw here.
                if (deviceToken.equals(SPUtils.getInstance().getString("deviceToken"))) {
                    isSendTokenRequest = false;
                } else {
                    isSendTokenRequest = true;
                    SPUtils.getInstance().put("deviceToken", deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failed registration is only logged; isSendTokenRequest keeps whatever value it
                // had.
                Log.i("156156556545456465", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        //注册小米推送
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        //注册华为推送
        HuaWeiRegister.register(this);
        //注册魅族推送
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //注册OPPO推送
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //VIVO推送
        VivoRegister.register(this);

        //init the Ad sdk
        TTAdManagerHolder.init(this);

        //Oneway广告
        OnewaySdk.configure(this, "YOUR_ONEWAY_PUBLISH_ID");
    }


    /**
     * Nothing in this class calls setOaid, so this stays null until some other code sets it.
     */
    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        MyApplication.oaid = oaid;
    }

    public static MyApplication getInstance() {
        return application;
    }

    public static UserInfoModel getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoModel userInfo) {
        MyApplication.userInfo = userInfo;
    }

    /**
     * In memory only, like userInfo, so a new process starts with null here.
     */
    public static void setJiuYiToken(String token) {
        jiuYiToke = token;
    }

    public static String getJiuYiToken() {
        return jiuYiToke;
    }

}
