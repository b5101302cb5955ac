/*
 * Describes share content (a link, image, image URI, video, video URI or plain text) and returns a
 * PlatformSelector, so callers build the content first and then choose a target. Every content
 * method is abstract except withImage, which forwards to image. Static helpers for image,
 * imageUri, link, video and videoUri take a bitmask whose set bits replace optional parameters
 * with null before the abstract method is called. text has no such helper. DefaultImpls holds
 * plain forwards to those helpers with the same arguments.
 */
package com.sx.framework.kotlin.multiplatform.share.builder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分享内容构建器接口
 */
public interface ShareBuilder {
   /**
    * thumbUrl may be null. title, description and url are required and non-null.
    */
   @NotNull
   PlatformSelector link(@NotNull String title, @NotNull String description, @NotNull String url, @Nullable String thumbUrl);

   /**
    * Only imagePath is required; title and description may be null.
    */
   @NotNull
   PlatformSelector image(@NotNull String imagePath, @Nullable String title, @Nullable String description);

   /**
    * Takes only a required string, and no mask helper below handles this method.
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

   /**
    * Works like image but takes a URI string in place of a path; title and description may be
    * null.
    */
   @NotNull
   PlatformSelector imageUri(@NotNull String uri, @Nullable String title, @Nullable String description);

   /**
    * Only videoPath is required; title and description may be null.
    */
   @NotNull
   PlatformSelector video(@NotNull String videoPath, @Nullable String title, @Nullable String description);

   /**
    * Only the uri is required; title and description may be null.
    */
   @NotNull
   PlatformSelector videoUri(@NotNull String uri, @Nullable String title, @Nullable String description);

   // ========== Default Implementations ==========

   static PlatformSelector image(final ShareBuilder receiverShareBuilder, String imagePath, String title, String description, final int $mask, final Object receiverMask) {
      // Runs before any mask bit is read, so a non-null marker throws
      // UnsupportedOperationException and image is never called.
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: image");
      }

      // Bit 2 marks title as omitted and bit 4 marks description. imagePath has no default, so bit
      // 1 is never checked. Example: mask 6 calls image(imagePath, null, null).
      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      // Arguments whose bit is clear pass through unchanged, so mask 0 forwards exactly what the
      // caller gave, including any nulls.
      return receiverShareBuilder.image(imagePath, title, description);
   }

   /**
    * Uses image's bit layout: mask 2 nulls only the title, mask 4 nulls only the description, and
    * the uri is never replaced.
    */
   static PlatformSelector imageUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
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

   static PlatformSelector link(final ShareBuilder receiverShareBuilder, String title, String description, String url, String thumbUrl, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: link");
      }

      // Only thumbUrl, the fourth parameter, has a default (bit 8). Title, description and url
      // must always be supplied. Example: mask 8 calls link(title, description, url, null).
      if (($mask & 8) != 0) {
         thumbUrl = null;
      }

      // With mask 7, only the bits for the three required parameters are set, and none of those
      // bits is checked, so all four values pass through as given.
      return receiverShareBuilder.link(title, description, url, thumbUrl);
   }

   /**
    * Uses the same marker check and bit layout as image and ends in video. With mask 6, the video
    * path is shared with both title and description null.
    */
   static PlatformSelector video(final ShareBuilder receiverShareBuilder, String videoPath, String title, String description, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: video");
      }

      if (($mask & 2) != 0) {
         title = null;
      }

      if (($mask & 4) != 0) {
         description = null;
      }

      return receiverShareBuilder.video(videoPath, title, description);
   }

   /**
    * Mirrors video for a URI string: mask 2 nulls the title but keeps the description before
    * videoUri is called.
    */
   static PlatformSelector videoUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
      if (receiverMask != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: videoUri");
      }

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
       * Forwards all six arguments unchanged, so marker and mask handling stay in the interface's
       * static image.
       */
      public static PlatformSelector image(final ShareBuilder receiverShareBuilder, String imagePath, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.image(receiverShareBuilder, imagePath, title, description, $mask, receiverMask);
      }

      public static PlatformSelector imageUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.imageUri(receiverShareBuilder, uri, title, description, $mask, receiverMask);
      }

      public static PlatformSelector link(final ShareBuilder receiverShareBuilder, String title, String description, String url, String thumbUrl, final int $mask, final Object receiverMask) {
         return ShareBuilder.link(receiverShareBuilder, title, description, url, thumbUrl, $mask, receiverMask);
      }

      public static PlatformSelector video(final ShareBuilder receiverShareBuilder, String videoPath, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.video(receiverShareBuilder, videoPath, title, description, $mask, receiverMask);
      }

      public static PlatformSelector videoUri(final ShareBuilder receiverShareBuilder, String uri, String title, String description, final int $mask, final Object receiverMask) {
         return ShareBuilder.videoUri(receiverShareBuilder, uri, title, description, $mask, receiverMask);
      }
   }
}
