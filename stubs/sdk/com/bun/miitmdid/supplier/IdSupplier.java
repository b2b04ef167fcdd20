// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the ids the phone's id service hands out.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
