package com.sx.aikeyboard.utils

import com.sx.aikeyboard.multiplatform.isNewSession

/**
 * 冷启动检测工具类
 * 用于检测应用是否为冷启动（应用进程不存在时的首次启动）
 */
object ColdStartDetector {

    /**
     * 判断是否是冷启动
     * 调用示例：
     * ```
     * ColdStartDetector.runIfColdStart(
     *     onColdStart = {
     *         // 冷启动时执行的代码
     *         startCheckUpdate()
     *     }
     * )
     * ```
     *
     * @param onColdStart 冷启动时执行的回调
     * @param onElse 热启动时执行的回调（可选）
     */
    fun runIfColdStart(
        onColdStart: () -> Unit,
        onElse: (() -> Unit)? = null,
    ) {
        // Exactly one branch runs; with onElse left null, a warm start does nothing.
        if (isColdStart()) {
            onColdStart()
        } else {
            onElse?.invoke()
        }
    }

    /**
     * 检测是否冷启动
     * 调用示例：
     * ```
     * if (ColdStartDetector.isColdStart()) {
     *     // 执行冷启动逻辑
     *     initializeDatabase()
     * }
     * ```
     *
     * @return true表示冷启动，false表示热启动
     */
    fun isColdStart(): Boolean {
        // Nothing is cached here, so every call asks isNewSession again.
        return isNewSession()
    }
}
