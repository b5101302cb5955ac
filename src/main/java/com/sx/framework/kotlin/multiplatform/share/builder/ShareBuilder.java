package com.sx.framework.kotlin.multiplatform.share.builder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分享内容构建器接口
 */
public interface ShareBuilder {
   /**
    * imageUrl may be null. url, title and description are required and non-null.
    */
   @NotNull
   PlatformSelector link(@NotNull String url, @NotNull String title, @NotNull String description, @Nullable String imageUrl);

   /**
    * Only url is required; title and description may be null.
    */
   @NotNull
   PlatformSelector image(@NotNull String url, @Nullable String title, @Nullable String description);

   /**
    * text has no optional parameters, so it has no defaulting helper.
    */
   @NotNull
   PlatformSelector text(@NotNull String content);

   /**
    * Same as image(path, title, description).
    */
   @NotNull
   default PlatformSelector withImage(@NotNull String imagePath, @Nullable String title, @Nullable String description) {
      return image(imagePath, title, description);
   }

   @NotNull
   PlatformSelector imageUri(@NotNull String uri, @Nullable String title, @Nullable String description);

   @NotNull
   PlatformSelector video(@NotNull String url, @Nullable String title, @Nullable String description);

   @NotNull
   PlatformSelector videoUri(@NotNull String uri, @Nullable String title, @Nullable String description);

   // ========== Default Implementations ==========

   static PlatformSelector image(final ShareBuilder receiverShareBuilder, String url, String title, String description, final int $mask, final Object receiverMask) {
      // receiverMask must be null. Any other value throws before the builder is called.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: image");
      }

      // Bit 2 marks title as omitted and bit 4 marks description. url has no default, so bit 1 is
      // never checked. Example: mask 6 calls image(url, null, null).
      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      return receiverShareBuilder.image(url, title, description);
   }

   static PlatformSelector imageUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
      // Same defaulting as image: bits 2 and 4 set title and description to null.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: imageUri");
      }

      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      return receiverShareBuilder.imageUri(uri, title, description);
   }

   static PlatformSelector link(final ShareBuilder receiverShareBuilder, String url, String title, String description, String imageUrl, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: link");
      }

      // Only imageUrl, the fourth parameter, has a default (bit 8). Title and description must
      // always be supplied. Example: mask 8 calls link(url, title, description, null).
      if (($mask & 8) != 0) {
         imageUrl = null;
      }

      return receiverShareBuilder.link(url, title, description, imageUrl);
   }

   static PlatformSelector video(final ShareBuilder receiverShareBuilder, String url, String title, String description, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: video");
      }

      // Same as image: bit 2 sets title to null and bit 4 sets description to null.
      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      return receiverShareBuilder.video(url, title, description);
   }

   static PlatformSelector videoUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: videoUri");
      }

      // Same defaulting as video, routed to videoUri.
      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      return receiverShareBuilder.videoUri(uri, title, description);
   }

   // ========== DefaultImpls ==========

   public static final class DefaultImpls {
      /**
       * Entry points that each delegate unchanged to the interface's static version with the same
       * mask rules.
       */
      public static PlatformSelector image(final ShareBuilder receiverShareBuilder, String url, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.image(receiverShareBuilder, url, title, description, $mask, receiverMask);
      }

      public static PlatformSelector imageUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.imageUri(receiverShareBuilder, uri, title, description, $mask, receiverMask);
      }

      public static PlatformSelector link(final ShareBuilder receiverShareBuilder, String url, String title, String description, String imageUrl, final int $mask, final Object receiverMask) {
         return ShareBuilder.link(receiverShareBuilder, url, title, description, imageUrl, $mask, receiverMask);
      }

      public static PlatformSelector video(final ShareBuilder receiverShareBuilder, String url, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.video(receiverShareBuilder, url, title, description, $mask, receiverMask);
      }

      public static PlatformSelector videoUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.videoUri(receiverShareBuilder, uri, title, description, $mask, receiverMask);
      }
   }
}
