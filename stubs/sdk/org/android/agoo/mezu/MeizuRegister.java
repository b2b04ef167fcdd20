// Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu): the channel is a service of Meizu
// phones, absent here, so registering does nothing; pushes come through PushAgent alone.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
