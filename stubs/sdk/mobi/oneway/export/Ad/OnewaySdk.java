// Stand-in for the Oneway ad SDK (mobi.oneway.export, not rebuilt here): the app's start-up call.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }
}
