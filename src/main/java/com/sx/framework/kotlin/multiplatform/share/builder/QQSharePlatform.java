/*
 * Sends content to a QQ friend or to QZone through two abstract methods, each taking a callback
 * that may be null. Every default instance method forwards to one of those two and passes the
 * callback unchanged. The static helpers do the same after an optional bitmask nulls the callback.
 * The helpers, called directly or through DefaultImpls, throw before sharing when their last
 * argument is non-null.
 */
package com.sx.framework.kotlin.multiplatform.share.builder;

import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback;

import org.jetbrains.annotations.Nullable;

/**
 * KMP QQ 平台分享接口
 */
public interface QQSharePlatform {
   void shareToQQ(@Nullable ShareCallback callback);

   void shareToQZone(@Nullable ShareCallback callback);

   /**
    * Other names: toFriend, toQq and sendToQq share to a QQ friend (shareToQQ), toQzone and
    * sendToZone to QZone.
    */
   default void toFriend(@Nullable ShareCallback callback) {
      shareToQQ(callback);
   }

   default void toQq(@Nullable ShareCallback callback) {
      shareToQQ(callback);
   }

   default void sendToQq(@Nullable ShareCallback callback) {
      shareToQQ(callback);
   }

   default void toQzone(@Nullable ShareCallback callback) {
      shareToQZone(callback);
   }

   default void sendToZone(@Nullable ShareCallback callback) {
      shareToQZone(callback);
   }

   // ========== Default Implementations ==========

   static void toQQ(final QQSharePlatform receiverQQSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      // This check comes first, so a non-null final argument throws UnsupportedOperationException
      // before the callback is read or shareToQQ runs.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toQQ");
      }

      // Only bit 1 is read: mask 1 or 3 shares with a null callback, while mask 0 or 2 keeps the
      // callback that was passed.
      if (($mask & 1) != 0) {
         callback = null;
      }

      receiverQQSharePlatform.shareToQQ(callback);
   }

   static void toQZone(final QQSharePlatform receiverQQSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toQZone");
      }

      if (($mask & 1) != 0) {
         callback = null;
      }

      receiverQQSharePlatform.shareToQZone(callback);
   }

   // ========== DefaultImpls ==========

   public static final class DefaultImpls {
      /**
       * Passes all four arguments unchanged to the interface's static toQQ, so the marker check
       * and the mask rule stay in one place.
       */
      public static void toQQ(final QQSharePlatform receiverQQSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         QQSharePlatform.toQQ(receiverQQSharePlatform, callback, $mask, receiverMask);
      }

      public static void toQZone(final QQSharePlatform receiverQQSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         QQSharePlatform.toQZone(receiverQQSharePlatform, callback, $mask, receiverMask);
      }
   }
}
