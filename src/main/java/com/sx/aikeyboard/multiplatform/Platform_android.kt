package com.sx.aikeyboard.multiplatform

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.sx.aikeyboard.R
import com.sx.android.configs.BuildConfig
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import kotlin.io.deleteRecursively

/**
 * The 30-minute rule measures time since the previous recorded check, not since launch,
 * because every branch after the first launch rewrites last_start_time.
 */
fun createPlatform(): Platform = AndroidPlatform()

var isComplianceAccepted: Boolean
    get() = AppCompliance.isUserAgreed()
    set(value) {
        // Android 端通过 AppCompliance 管理，不需要手动设置
    }

fun initCompliance() {
    // 仅同意用户协议，隐私政策在登录/注册流程中再同意
    AppCompliance.agreeUserAgreement()
}

fun exitApp() {
    closeOrKillApp()
}

fun copyToClipboard(text: String) {
    val context = AppContext.context
    // getSystemService can return null, and then the copy is silently skipped.
    val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
    
    val clipData = ClipData.newPlainText("text", text)
    clipboardManager?.setPrimaryClip(clipData)
}

fun clearCache() {
    val context = AppContext.context
    // 尝试清理缓存，但避免在清理过程中出现异常导致应用闪退
    try {
        // 清理应用内部缓存目录
        context.cacheDir.deleteRecursively()
        // 清理应用外部缓存目录
        context.externalCacheDir?.deleteRecursively()
    } catch (e: Exception) {
        // 捕获并忽略清理缓存过程中的异常，避免应用闪退
    }
}

fun closeOrKillApp() {
    val context = AppContext.context
    // When AppContext.context is an Activity, only that screen finishes and the process keeps
    // running. Otherwise the whole process is killed at once, and no lifecycle callbacks run.
    if (context is Activity) {
        // 当前是 Activity，直接关闭当前页面
        context.finish()
    } else {
        // 其他情况杀死当前进程
        Process.killProcess(Process.myPid())
    }
}

fun finishCurrentActivity() {
    AppContext.currentActivity?.finish()
}

fun openUrl(url: String) {
    val context = AppContext.context
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // Needed because AppContext.context may not be an Activity, and starting an activity from
        // a non-Activity context without a new task throws.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun getVersionName(): String {
    val versionCode = BuildConfig.VERSION_CODE
    return "v2.0.0.$versionCode"
}

fun getAppName(): String {
    return AppContext.context.getString(
        if (AppEnv.isDevOrDebug()) R.string.app_name_debug else R.string.app_name
    )
}

val isSupported: Boolean get() = true

val isFeatureDisabled: Boolean get() = false

/**
 * 判断是否为应用新启动的会话（新进程/新Activity）
 * 
 * 使用 SharedPreferences 持久化存储状态，解决进程重启时状态丢失的问题
 * 
 * 判定条件（满足任一即为新会话）：
 * 1. 首次启动：SharedPreferences 中无历史记录
 * 2. 进程重启：进程 ID 与上次不同
 * 3. Activity 变化：Activity 引用与上次不同
 * 4. 启动时长超过 30 分钟
 */
fun isNewSession(): Boolean {
    // The checks run in a fixed order. The first-launch check writes only its own key and returns,
    // so later keys are not refreshed on that call. After a first launch, last_process_id is still
    // unset, so the next call in the same process reports a new session again.
    val prefs = AppContext.applicationContext.getSharedPreferences(
        "app_startup", 
        Context.MODE_PRIVATE
    )
    
    // 检查是否首次启动
    val isFirstLaunch = prefs.getBoolean("is_first_launch", true)
    if (isFirstLaunch) {
        // 首次启动，标记已启动并返回 true
        prefs.edit(commit = true) { putBoolean("is_first_launch", false) }
        return true
    }
    
    // 获取当前进程 ID
    val currentProcessId = Process.myPid().toLong()
    // The default of -1 never equals a real pid, so a missing key counts as a changed process.
    val lastProcessId = prefs.getLong("last_process_id", -1)
    
    // 进程变化，说明是新的应用实例
    val processChanged = currentProcessId != lastProcessId
    if (processChanged) {
        // 更新进程 ID
        prefs.edit(commit = true) {
            putLong("last_process_id", currentProcessId)
            putString("last_activity_hash", AppContext.context.toString())
            putLong("last_start_time", System.currentTimeMillis())
        }
        return true
    }
    
    // 获取当前 Activity 引用的字符串表示
    val currentActivityHash = AppContext.context.toString()
    val lastActivityHash = prefs.getString("last_activity_hash", "")
    
    // Activity 变化，说明重新拉起了应用
    val activityChanged = currentActivityHash != lastActivityHash
    if (activityChanged) {
        // 更新 Activity 哈希
        prefs.edit(commit = true) {
            putString("last_activity_hash", currentActivityHash)
            putLong("last_start_time", System.currentTimeMillis())
        }
        return true
    }
    
    // 获取上次启动时间
    val lastStartTime = prefs.getLong("last_start_time", 0L)
    val currentTime = System.currentTimeMillis()
    
    // 超过 30 分钟改变为新启动
    val exceedsTimeThreshold = currentTime - lastStartTime > 30 * 60 * 1000
    if (exceedsTimeThreshold) {
        // 更新启动时间
        prefs.edit(commit = true) { putLong("last_start_time", currentTime) }
        return true
    } else {
        // 更新最后启动时间
        prefs.edit(commit = true) { putLong("last_start_time", currentTime) }
    }
    return false
}
