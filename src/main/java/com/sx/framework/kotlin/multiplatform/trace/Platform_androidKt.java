/*
 * Returns the fixed platform name "Android" for trace code; the result never varies.
 */
package com.sx.framework.kotlin.multiplatform.trace;

import org.jetbrains.annotations.NotNull;

public final class Platform_androidKt {
   /**
    * The Base KPlatform api.
    */
   @NotNull
   public static final String getPlatformName() {
      return "Android";
   }
}
