package com.sx.android.framework.base.keyboard

/**
 * 标记：该页面支持软键盘管理（隐藏见 [KeyboardHandler]）
 */
interface KeyboardSupport
