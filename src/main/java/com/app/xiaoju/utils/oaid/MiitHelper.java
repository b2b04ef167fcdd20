/*
 * Asks the MSA SDK for device identifiers and forwards the OAID to the given callback when the SDK
 * reports back.
 */
package com.app.xiaoju.utils.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 获取 oaid：移动安全联盟 SDK 报出的 oaid 交给 AppIdsUpdater（设备不支持时为空串）。
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        // This object is the listener, so the answer arrives later in OnSupport, not as a return
        // value.
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Forwards the supplier's OAID whatever isSupport says.
        appIdsUpdater.OnIdsAvalid(supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
