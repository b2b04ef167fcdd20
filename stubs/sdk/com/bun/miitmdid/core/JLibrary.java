// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served by any registry here): its start-up
// call. The real one loads the SDK's native library; this stand-in has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
