/*
 * Reads a native string, with an empty string as the wrapper's default value.
 */
package device;

import cn.tongdun.mobrisk.core.tools.JNIHelper;
import util.SafeRunner;

public final class NativeValueReader {
   public static final String callNativeValue() {
      return JNIHelper.INSTANCE.call1();
   }

   public String getNativeValue() {
      return SafeRunner.runOrDefault(() -> callNativeValue(), "");
   }
}
