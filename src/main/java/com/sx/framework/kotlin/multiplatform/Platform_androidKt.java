/*
 * Reports the platform name as the fixed string "Android", with no state and the same result on
 * every call.
 */
package com.sx.framework.kotlin.multiplatform;

import org.jetbrains.annotations.NotNull;

public final class Platform_androidKt {
   /**
    * The Base platformName api.
    */
   @NotNull
   public static final String getPlatformName() {
      return "Android";
   }
}
