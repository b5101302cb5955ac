// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR with native code, not served).
// No OAID provider exists off a real device: InitSdk answers through the listener that OAID is not
// supported, and a permission request is denied.
package com.bun.miitmdid.core;

import android.app.Activity;
import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.trim().isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return null;
            }

            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public boolean isSupportRequestOAIDPermission() {
                return false;
            }
        });
        // a code the caller counts as started; the answer went through the listener
        return 1008614;
    }

    public static void requestOAIDPermission(Activity activity, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.emptyList());
    }
}
