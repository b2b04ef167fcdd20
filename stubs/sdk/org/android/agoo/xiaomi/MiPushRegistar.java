// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi): the channel is a service of Xiaomi
// phones, absent here, so registering does nothing; pushes come through PushAgent alone.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
