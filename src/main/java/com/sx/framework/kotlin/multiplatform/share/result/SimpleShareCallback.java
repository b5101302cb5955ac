package com.sx.framework.kotlin.multiplatform.share.result;

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform;

import org.jetbrains.annotations.NotNull;

/**
 * KMP 分享回调接口
 */
public interface SimpleShareCallback {
   /**
    * 分享成功
    */
   void onSuccess(@NotNull SharePlatform platform);

   /**
    * 分享失败
    */
   void onFailure(@NotNull SharePlatform platform, @NotNull String error);
}
