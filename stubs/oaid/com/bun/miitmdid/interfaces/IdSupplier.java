// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR with native code, not served):
// the identifier result handed to IIdentifierListener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();
}
