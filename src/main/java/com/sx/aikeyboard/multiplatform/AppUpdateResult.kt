package com.sx.aikeyboard.multiplatform

import com.sx.multiplatform.base.communication.Event

/**
 * 应用更新下载进度事件
 */
class AppUpdateResult(val progress: AppUpdateProgress?) : Event

/**
 * 下载进度，0..100
 */
class AppUpdateProgress(val progress: Int)
