// Stand-in for Umeng share (com.umeng.socialize, not served by any registry here): the sign-in/share
// service. The app starts no sign-in or share through it (WeChat is reached through the WeChat SDK), so
// no result is ever pending here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Hands a platform activity's result to the pending sign-in/share; none is ever pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
