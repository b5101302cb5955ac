// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR with native code, not served):
// the callback of MdidSdkHelper.requestOAIDPermission.
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> deniedPermissions);

    void onAskAgain(List<String> askAgainPermissions);
}
