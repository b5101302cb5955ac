/*
 * Flags the device as rooted if a Magisk file check or a native root check reports true.
 */
package device;

import cn.tongdun.mobrisk.core.tools.JNIHelper;
import util.NativeFileChecker;

public final class RootDetector {
   public boolean isRooted() {
      // Short-circuit order means the native call is skipped whenever the file check already
      // matched.
      return this.hasMagisk() || this.isNativeRooted();
   }

   public final boolean hasMagisk() {
      return NativeFileChecker.INSTANCE.hasSuspiciousFile("magisk");
   }

   public final boolean isNativeRooted() {
      return JNIHelper.INSTANCE.call3();
   }
}
