/*
 * Runs the keyboard's startup work in two stages on one shared singleton. initialize makes sure
 * the first stage runs on the main thread, calling it directly or posting it there. That stage
 * sets up the theme manager, database, clipboard monitoring and emoji support, then posts the
 * second stage to the IO pool. The second stage raises the stored dictionary version, resets the
 * IME kernel and applies the follow-system night mode. Both stages lock the singleton, so they
 * never overlap.
 */
package com.sx.aikeyboard.application

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.android.framework.base.perf.concurrent.AppThreads
import com.sx.business.domain.service.KeyboardInitializationService
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.tencent.bugly.crashreport.CrashReport
import com.valmetia.inputmethod.core.ImeKernel
import unnamed.ClipboardMonitor
import unnamed.EditorInfoHolder
import unnamed.UserDataUtils

class Launcher : KeyboardInitializationService {

    companion object {
        /**
         * The single shared instance holds an application Context and also serves as the lock for
         * every initialization stage.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        val instance = Launcher()

        fun getInstance(): Launcher = instance


        /**
         * The companion helpers are the bodies posted to other threads, so the posted lambdas
         * don't capture the default argument.
         */
        fun runChildInit(launcher: Launcher, childInitDone: Boolean) {
            launcher.initChildThread(childInitDone)
        }

        fun runMainInit(launcher: Launcher) {
            // Passes false so that the background stage does its work; calling initMainThread()
            // with its default of true would make that stage skip everything.
            launcher.initMainThread(false)
        }

    }

    //TAG管理
    private val TAG = "Launcher"
    //创建Context
    @JvmField
    var context: Context = AppContext.getContext()

    override fun initialize() {
        // initMainThread locks the same object again on the same thread, which Java monitors
        // allow.
        synchronized(instance) {
            // 在这里执行键盘功能需要的相关数据初始化操作
            Log.d(TAG, "开始同步初始化键盘数据")
            // 检查当前线程
            val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
            Log.d(TAG, "当前线程: ${if (isMainThread)"主线程" else "子线程"}")

            if (isMainThread) {
                //在主线程中可以直接执行的操作
                Log.d(TAG, "在主线程执行初始化")
                initMainThread(false)
            } else {
                //在子线程，要执行主线程的操作，需要切换到主线程执行
                Log.d(TAG, "在子线程，切换到主线程执行初始化")
                // Off the main thread the work is only queued, so this method returns and logs
                // completion before initialization has actually run.
                AppThreads.postToMain { runMainInit(this) }
            }

            Log.d(TAG, "同步初始化键盘数据完成")
        }
    }

    override fun release() {
        Log.d(TAG, "异步初始化键盘数据 - 当前为空实现")
    }

    /**
     * 初始化主线程需要做的操作.
     */
    fun initMainThread(childInitDone: Boolean = true) {
        synchronized(instance) {
            // 在这里放置必须在主线程中执行的代码。
            Log.d(TAG, "开始主线程初始化")
            // 主题管理器初始化
            Log.d(TAG, "初始化主题管理器")
            val configuration = context.resources.configuration
            ThemeManager.init(configuration)
            Log.d(TAG, "主题管理器初始化完成")
            // 初始化数据库，执行侧边符号查询
            Log.d(TAG, "初始化数据库 - 执行侧边符号查询")
            // The query result is discarded.
            DataBaseKT.getInstance().sideSymbolDao().queryAll()
            Log.d(TAG, "数据库初始化完成")
            // 初始化剪贴板助手
            Log.d(TAG, "初始化剪贴板助手")
            ClipboardMonitor.startMonitoring()
            Log.d(TAG, "剪贴板助手初始化完成")
            // 初始化表情符号兼容性
            Log.d(TAG, "初始化表情符号兼容性")
            EditorInfoHolder.initEmojiCompat(context)
            Log.d(TAG, "表情符号兼容性初始化完成")
            //开启子线程，去初始化子线程的内容
            Log.d(TAG, "启动子线程初始化")
            // The IO task is posted while the lock is still held, so it waits on the same lock and
            // starts only after this stage has finished.
            AppThreads.postToIo { runChildInit(this, childInitDone) }

            Log.d(TAG, "主线程初始化完成")
        }
    }

    fun getContext(): Context {
        return context
    }

    //初始化子线程
    fun initChildThread(childInitDone: Boolean) {
        // Any Throwable from the background stage is caught, printed in dev or debug builds and
        // reported to Bugly, so it never propagates to the IO thread.
        try {
            synchronized(instance) {
                // If childInitDone is true, no background work runs at all.
                if (!childInitDone) {
                    Log.d(TAG, "开始子线程初始化")

                    // 数据字典版本检查
                    Log.d(TAG, "检查数据字典版本")

                    val dictVersion = UserDataUtils.getInstance().getPreferences().dictVersion().get()
                    Log.d(TAG, "当前数据字典版本: $dictVersion")
                    Log.d(TAG, "目标数据字典版本: 20250606")

                    // A stored version below the target is overwritten with the target, and an
                    // equal or higher one is kept. Only the stored number changes here.
                    if (dictVersion < 20250606) {
                        Log.d(TAG, "数据字典版本过低，更新版本号")
                        UserDataUtils.getInstance().getPreferences().dictVersion().set(20250606)
                        Log.d(TAG, "数据字典版本更新完成")
                    } else {
                        Log.d(TAG, "数据字典版本已是最新，无需更新")
                    }

                    // 重置输入法内核
                    Log.d(TAG, "重置输入法内核")
                    ImeKernel.resetIme()
                    Log.d(TAG, "输入法内核重置完成")

                    // 系统日夜主题初始化
                    Log.d(TAG, "初始化键盘主题")
                    val followSystemTheme = ThemeManager.getThemeConfig().followSystemNightMode().get()
                    Log.d(TAG, "是否跟随系统日夜主题: $followSystemTheme")

                    // When this is false, the app-wide default night mode is left unchanged.
                    if (followSystemTheme) {
                        Log.d(TAG, "设置跟随系统日夜主题模式")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        Log.d(TAG, "系统日夜主题模式设置完成")
                    } else {
                        Log.d(TAG, "不跟随系统日夜主题")
                    }
                    Log.d(TAG, "子线程初始化完成")
                }

            }
        } catch (e: Throwable) {
            if (AppEnv.isDevOrDebug()) e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }
}
