/*
 * Starts the system share for built content. share(callback) is the only abstract method, and both
 * the no-argument default and the static helper end in it. The static helper, called directly or
 * through DefaultImpls, rejects a non-null final argument and then nulls the callback when mask
 * bit 1 is set.
 */
package com.sx.framework.kotlin.multiplatform.share.builder;

import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback;

import org.jetbrains.annotations.Nullable;

/**
 * KMP 系统分享接口
 */
public interface SystemSharePlatform {
   void share(@Nullable ShareCallback callback);

   /**
    * Shares without a callback, as share(null).
    */
   default void share() {
      share(null);
   }

   // ========== Default Implementations ==========

   static void share(final SystemSharePlatform receiverSystemSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      // The marker is checked before the mask, so a non-null value throws
      // UnsupportedOperationException and share is never reached.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: share");
      }

      // Any odd mask drops the callback that was passed.
      if (($mask & 1) != 0) {
         callback = null;
      }

      receiverSystemSharePlatform.share(callback);
   }

   // ========== DefaultImpls ==========

   public static final class DefaultImpls {
      public static void share(final SystemSharePlatform receiverSystemSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         SystemSharePlatform.share(receiverSystemSharePlatform, callback, $mask, receiverMask);
      }
   }
}
