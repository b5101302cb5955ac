// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent), which is not served; only the members the app calls.
// Without the vendor SDK nothing can reach QQ, so every share answers through the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
   public static final int ERROR_SDK_UNAVAILABLE = -6;

   private final String appId;

   private Tencent(String appId) {
      this.appId = appId;
   }

   public static synchronized Tencent createInstance(String appId, Context context) {
      return new Tencent(appId);
   }

   public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
      unavailable(listener);
   }

   public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
      unavailable(listener);
   }

   private void unavailable(IUiListener listener) {
      if (listener != null) {
         listener.onError(new UiError(ERROR_SDK_UNAVAILABLE, "QQ SDK not available", "appId=" + appId));
      }
   }
}
