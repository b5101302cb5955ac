/*
 * Reports whether the network check passes for type code 3.
 */
package device;

import android.content.Context;

import util.NetworkTypes;

public final class EnvironmentChecker {
   public boolean isVpnActive(Context context) {
      // The whole result comes from this code; no other condition is checked.
      int networkType = 3;
      return NetworkTypes.INSTANCE.hasNetworkType(context, networkType);
   }
}
