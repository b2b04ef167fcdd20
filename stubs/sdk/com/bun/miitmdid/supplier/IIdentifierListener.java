// Stand-in for the MSA device-id SDK (com.bun.miitmdid): told whether the phone has an id service, with
// its ids.
package com.bun.miitmdid.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
