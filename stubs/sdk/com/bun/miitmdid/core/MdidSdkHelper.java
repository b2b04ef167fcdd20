// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served by any registry here). The OAID comes
// from a vendor id service of the phone, which this device lacks: the listener hears "not supported" and
// an empty OAID, as on a phone without the service.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }
        });
    }
}
