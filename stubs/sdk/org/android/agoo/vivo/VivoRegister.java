// Stand-in for Umeng's vivo push channel (org.android.agoo.vivo): the channel is a service of vivo
// phones, absent here, so registering does nothing; pushes come through PushAgent alone.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
