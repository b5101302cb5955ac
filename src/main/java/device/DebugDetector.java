/*
 * Builds a debug status bit set from the platform debugger check and a native flag.
 */
package device;

import android.os.Debug;

import cn.tongdun.mobrisk.core.tools.JNIHelper;
import util.SafeRunner;

public final class DebugDetector {
   public static final int nativeDebugFlag() {
      return JNIHelper.INSTANCE.call0();
   }

   public int getDetectionFlags() {
      boolean debuggerConnected = Debug.isDebuggerConnected();
      // The native call is wrapped with 0 as the default, so that default contributes no bits.
      int nativeFlag = ((Number) SafeRunner.runOrDefault(() -> nativeDebugFlag(), 0)).intValue();
      // Bit 0 marks an attached debugger; native bits are OR-ed in, so a native flag of 2 with a
      // debugger attached gives 3.
      return (debuggerConnected ? 1 : 0) | nativeFlag;
   }
}
