/*
 * Sends content to WeChat through three abstract targets: timeline, friend chat and favorites,
 * each with a callback that may be null. The default instance methods reach only the timeline and
 * friend targets. Favorites is reached through its abstract method or the static toFavorite
 * helper. Each static helper rejects a non-null last argument, nulls the callback when mask bit 1
 * is set, and then calls its target. DefaultImpls repeats the helpers as plain forwards.
 */
package com.sx.framework.kotlin.multiplatform.share.builder;

import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback;

import org.jetbrains.annotations.Nullable;

/**
 * KMP 微信平台分享接口
 */
public interface WechatSharePlatform {
   void shareToTimeline(@Nullable ShareCallback callback);

   void shareToFriend(@Nullable ShareCallback callback);

   void shareToFavorite(@Nullable ShareCallback callback);

   /**
    * Other names: toSession and sendToSession share to a chat (shareToFriend), sendToTimeline and
    * toTimeline to the timeline.
    */
   default void toSession(@Nullable ShareCallback callback) {
      shareToFriend(callback);
   }

   default void sendToSession(@Nullable ShareCallback callback) {
      shareToFriend(callback);
   }

   default void toTimeline(@Nullable ShareCallback callback) {
      shareToTimeline(callback);
   }

   default void sendToTimeline(@Nullable ShareCallback callback) {
      shareToTimeline(callback);
   }

   // ========== Default Implementations ==========

   static void toTimeline(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      // The marker check comes first, so a non-null value throws UnsupportedOperationException and
      // shareToTimeline is never reached.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toTimeline");
      }

      if (($mask & 1) != 0) {
         callback = null;
      }

      receiverWechatSharePlatform.shareToTimeline(callback);
   }

   static void toFriend(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toFriend");
      }

      // Only bit 1 is read: mask 3 is odd, so the callback becomes null, while mask 2 leaves it as
      // passed.
      if (($mask & 1) != 0) {
         callback = null;
      }

      receiverWechatSharePlatform.shareToFriend(callback);
   }

   static void toFavorite(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toFavorite");
      }

      if (($mask & 1) != 0) {
         callback = null;
      }

      // Apart from the abstract method itself, this helper is the only path among the shown
      // methods that reaches shareToFavorite.
      receiverWechatSharePlatform.shareToFavorite(callback);
   }

   // ========== DefaultImpls ==========

   public static final class DefaultImpls {
      /**
       * Forwards all four arguments unchanged to the interface's static helper of the same name.
       */
      public static void toTimeline(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         WechatSharePlatform.toTimeline(receiverWechatSharePlatform, callback, $mask, receiverMask);
      }

      public static void toFriend(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         WechatSharePlatform.toFriend(receiverWechatSharePlatform, callback, $mask, receiverMask);
      }

      public static void toFavorite(final WechatSharePlatform receiverWechatSharePlatform, ShareCallback callback, final int $mask, final Object receiverMask) {
         WechatSharePlatform.toFavorite(receiverWechatSharePlatform, callback, $mask, receiverMask);
      }
   }
}
