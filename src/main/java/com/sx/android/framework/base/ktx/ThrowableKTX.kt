/*
 * Runs a block and swallows any Throwable. The stack trace is printed only in dev or debug builds,
 * and every caught throwable is reported to Bugly.
 */
package com.sx.android.framework.base.ktx

import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.tencent.bugly.crashreport.CrashReport

/**
 * Throwable相关方法扩展
 */

/**
 * 执行block，捕获异常并上报
 */
fun runSafely(block: () -> Unit) {
    try {
        block.invoke()
    } catch (e: Throwable) {
        if (AppEnv.isDevOrDebug()) {
            e.printStackTrace()
        }
        CrashReport.postCatchedException(e)
    }
}
