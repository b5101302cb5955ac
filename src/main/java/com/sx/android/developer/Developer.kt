/*
 * Wires up crash handling: init starts the Bugly crash reporter and then installs a handler
 * through LooperCrashCatch. The handler drops two known exception patterns. For anything else it
 * reports the throwable to Bugly, sends a text summary to a DingTalk robot and ends the process
 * about one second later. initCrashReport reads AppKeys.buglyAppId, so the AppKeys default package
 * must be set before init is called.
 */
package com.sx.android.developer

import android.content.Context
import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Developer {
    fun installLooperCrashCatch() {
        LooperCrashCatch.INSTANCE.install(createLooperCrashHandler())
    }
    fun init(context: Context) {
        DeveloperCore.initCrashReport(context)
        installLooperCrashCatch()
    }
    /**
     * 创建 CrashHandler：上报异常后延时结束进程
     */
    fun createLooperCrashHandler(): LooperCrashCatch.CrashHandler {
        return object : LooperCrashCatch.CrashHandler {
            override fun onCrash(thread: Thread?, e: Throwable?) {
                // 检查生命周期DESTROYED状态异常，应该忽略
                if (e is RuntimeException && 
                    e.message?.contains("AndroidScreenLifecycleOwner") == true &&
                    e.message?.contains("DESTROYED") == true) {
                    // Returning here skips both the reporting and the process kill, so the app
                    // keeps running.
                    return
                }
                
                // 检查EmojiCompat初始化异常，不应该上报
                if (e is IllegalStateException && 
                    e.message?.contains("Not initialized yet") == true) {
                    // 检查堆栈中是否包含 EmojiCompat 相关的调用
                    val stackTrace = e.stackTrace
                    // Both a class name from androidx.emoji2.text.EmojiCompat and a method name
                    // containing process are required; the same message thrown from anywhere else
                    // is still reported.
                    val hasEmojiCompatInStack = stackTrace.any { element ->
                        element.className.contains("androidx.emoji2.text.EmojiCompat") &&
                        element.methodName.contains("process")
                    }
                    
                    if (hasEmojiCompatInStack) {
                        return
                    }
                }
                
                // 记录捕获到的异常（debug环境下也会打印到控制台）
                DeveloperCore.reportCaughtException(thread, e)
                // 发送崩溃报告
                DeveloperCore.sendCrashReport(thread, e)

                // The kill runs on a background coroutine after 1000 ms, so onCrash returns at
                // once; the DingTalk send started just before is not awaited and may be cut off by
                // the kill.
                CoroutineScope(Dispatchers.Default).launch {
                    delay(1000)
                    // 结束整个进程
                Process.killProcess(Process.myPid())
                }
            }
        }
    }
}
