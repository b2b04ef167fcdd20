// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei): the channel is a service of Huawei
// phones, absent here, so registering does nothing; pushes come through PushAgent alone.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
