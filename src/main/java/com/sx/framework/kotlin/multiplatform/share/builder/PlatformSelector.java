/*
 * Picks where built content goes: three abstract methods return a platform object for WeChat, QQ
 * or the system share, and two defaults only forward to the WeChat and QQ ones.
 */
package com.sx.framework.kotlin.multiplatform.share.builder;

import org.jetbrains.annotations.NotNull;

/**
 * KMP 分享平台选择接口
 */
public interface PlatformSelector {
   @NotNull
   WechatSharePlatform wechat();

   @NotNull
   QQSharePlatform qq();

   @NotNull
   SystemSharePlatform system();

   /**
    * Other names of wechat() and qq().
    */
   @NotNull
   default WechatSharePlatform forWeChat() {
      return wechat();
   }

   @NotNull
   default QQSharePlatform forQq() {
      return qq();
   }
}
