package com.sx.aikeyboard.ktx

import com.sx.framework.kotlin.multiplatform.core.global.AppContext

/**
 * dp 转 px，按应用当前（已适配的）屏幕密度
 */
fun Int.dp2px(): Int = (this * AppContext.getApplicationContext().resources.displayMetrics.density + 0.5f).toInt()
