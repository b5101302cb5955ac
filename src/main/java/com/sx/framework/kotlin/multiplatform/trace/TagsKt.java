/*
 * Holds fixed string tags for trace records covering app lifecycle, registration, login, payment,
 * event bus, keyboard and network state. Each tag is a public constant, so every caller uses the
 * same spelling.
 */
package com.sx.framework.kotlin.multiplatform.trace;

import org.jetbrains.annotations.NotNull;

/**
 * Each value is a constant expression, so callers in other classes get it inlined and must be
 * recompiled to see a changed tag.
 */
public final class TagsKt {
   /**
    * App 生命周期（前台/后台）
    */
   @NotNull
   public static final String lifecycle = "app-lifecycle";

   /**
    * 用户注册
    */
   @NotNull
   public static final String register = "user-register";

   /**
    * 用户登录
    */
   @NotNull
   public static final String login = "user-login";

   /**
    * 支付相关
    */
   @NotNull
   public static final String payment = "payment";

   /**
    * EventBus 事件总线
    */
   @NotNull
   public static final String eventbus = "communication-eventbus";

   /**
    * 键盘事件
    */
   @NotNull
   public static final String keyboard = "app-keyboard";

   /**
    * 网络状态变化（有网 / 无网）
    */
   @NotNull
   public static final String network = "app-network";
}
