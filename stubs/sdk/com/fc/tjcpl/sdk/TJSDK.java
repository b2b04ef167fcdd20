// Stand-in for the TJ CPL offer-wall SDK (com.fc.tjcpl.sdk, not rebuilt here). The real showDetail opens
// the offer's page from TJ's servers, which are not reachable here; this one shows the offer key and user
// in a plain dialog.
package com.fc.tjcpl.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class TJSDK {
    private static String userId;

    public static void init(String appId, String appKey, String userId) {
        TJSDK.userId = userId;
    }

    public static void showDetail(Activity activity, String cplKey) {
        new AlertDialog.Builder(activity)
                .setTitle("任务详情")
                .setMessage("任务：" + cplKey + "\n用户：" + userId)
                .setPositiveButton("确定", null)
                .show();
    }
}
