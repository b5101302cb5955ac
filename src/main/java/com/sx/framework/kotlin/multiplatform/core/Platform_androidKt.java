/*
 * Returns the constant platform name "Android" for this package; no state is read or kept.
 */
package com.sx.framework.kotlin.multiplatform.core;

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
