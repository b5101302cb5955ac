package com.sx.framework.kotlin.multiplatform.share.content;

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only getContentType is declared non-null. Title, description, thumbnail URL and thumbnail bytes
 * may each be null, so readers must handle their absence.
 */
public abstract class ShareContent {
   @Nullable
   /**
    * 分享标题
    */
   public abstract String getTitle();

   @Nullable
   /**
    * 分享描述
    */
   public abstract String getDescription();

   @Nullable
   /**
    * 缩略图地址（网络图片URL）
    */
   public abstract String getThumbImageUrl();

   @Nullable
   /**
    * 本地图片数据（ByteArray格式，跨平台兼容）
    */
   public abstract byte[] getThumbImageData();

   @NotNull
   /**
    * 内容类型标识
    */
   public abstract String getContentType();

   /**
    * 检查内容是否支持指定平台
    */
   public abstract boolean supportsPlatform(@NotNull SharePlatform platform);

   /**
    * 验证分享内容有效性
    */
   public abstract boolean isValid();
}
