// Stand-in for Umeng share (com.umeng.socialize, not served by any registry here): the platforms the app
// configures (WeChat).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
