// Stand-in for Umeng share (com.umeng.socialize, not served by any registry here): keeps the WeChat app
// keys the app configures.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
