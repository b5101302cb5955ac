/*
 * Keeps top-level mutable state shared across screens; every value except the last is a OnceValue
 * built with two equal arguments.
 */
package com.sx.aikeyboard.global

import com.sx.aikeyboard.utils.OnceValue

var shouldShowAddDialogOnHomeScreen = OnceValue(false, false)

// 存储从键盘传递来的支付方式信息
var queryPayMethodFromKeyboard = OnceValue<String?>(null, null)
var querySelectedIndexFromKeyboard = OnceValue<String?>(null, null)

// 标记是否需要显示首次充值的添加弹窗
var shouldShowAddDialogForFirstRecharge = OnceValue(false, false)

var queryPayMethodFromKeyboardForFirstRecharge = false
