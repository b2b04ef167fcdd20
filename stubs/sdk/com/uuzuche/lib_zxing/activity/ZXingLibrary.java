// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by any registry here): its start-up call.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /** The real one measures the screen for its scanner screen; the app never opens a scanner. */
    public static void initDisplayOpinion(Context context) {
    }
}
