// Stand-in for Umeng's OPPO push channel (org.android.agoo.oppo): the channel is a service of OPPO
// phones, absent here, so registering does nothing; pushes come through PushAgent alone.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
