package com.app.xiaoju.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.app.xiaoju.BuildConfig;

import java.util.Date;

public class ChannelUtil {

    /**
     * The request time. Called on the main thread right before each request, so it reads the
     * device clock instead of waiting for a network time.
     */
    public static Date getNetTime(Context context) {
        return new Date(System.currentTimeMillis());
    }

    /**
     * The manifest meta-data UMENG_CHANNEL, else the build flavour.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A channel made only of digits comes back from meta-data as a number, so it is read
            // with get and String.valueOf rather than getString.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.i(e);
        }
        // Reached when the key is missing, has no value, or the package lookup fails.
        return BuildConfig.FLAVOR;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Used only if this package cannot be found.
            return BuildConfig.VERSION_NAME;
        }
    }
}
