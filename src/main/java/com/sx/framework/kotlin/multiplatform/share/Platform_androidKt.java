/*
 * Gives the share package its platform name, always the literal "Android", without touching any
 * state.
 */
package com.sx.framework.kotlin.multiplatform.share;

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
