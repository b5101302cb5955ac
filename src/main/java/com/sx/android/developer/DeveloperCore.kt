/*
 * Holds the crash reporting helpers used by the crash handler: Bugly setup and caught-exception
 * posting, plus a DingTalk robot message built from device, thread, exception and stack data.
 * sendCrashReport picks the dev or prod robot URL from AppKeys according to AppEnv.isDevOrDebug.
 * It then posts JSON from a background coroutine through one shared OkHttpClient using enqueue, so
 * neither the caller nor the coroutine blocks on the network. Debug builds print the payload and
 * the result; otherwise failures are swallowed.
 */
package com.sx.android.developer

import android.content.Context
import android.os.Build
import com.sx.android.configs.AppKeys
import com.sx.android.configs.BuildConfig
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import org.json.JSONObject

object DeveloperCore {
    /**
     * One client is shared by every send; connect and write give up after 10 seconds, and reads
     * may take up to 30.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Builds a plain-text report with at most five stack frames; for example, a 12-frame trace
     * lists frames 0 to 4 and then a line counting the remaining 7. Only the direct cause's type
     * and message are added, not its frames or any deeper causes.
     */
    fun buildCrashReport(
        t: Thread?,
        e: Throwable,
    ): String {
        val builder = StringBuilder()

        // 设备信息
        builder.append("${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}) v2.0.0.${BuildConfig.VERSION_CODE}\n")

        // 线程信息
        builder.append("线程: ${t?.name ?: "未知"} 线程ID: ${t?.id ?: "未知"}\n")

        // 异常信息
        val exceptionName = e.javaClass.simpleName
        val message = e.message ?: "无消息"
        builder.append("异常：$exceptionName $message\n")

        // 堆栈信息（精简后）
        val stackTrace = e.stackTrace
        val topStackTrace = stackTrace.take(5)
        topStackTrace.forEach { element ->
            builder.append("• ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})\n")
        }

        if (stackTrace.size > 5) {
            builder.append("• ... 还有 ${stackTrace.size - 5} 行堆栈信息\n")
        }

        // 如果有根本原因，也记录（精简版）
        e.cause?.let { cause ->
            val causeName = cause.javaClass.simpleName
            val causeMessage = cause.message ?: "无消息"
            builder.append("\n🔗 根本原因:\n")
            builder.append("• $causeName: $causeMessage\n")
        }

        return builder.toString()
    }
    /**
     * Reading buglyAppId needs the AppKeys default package set before this call, or it throws
     * IllegalStateException.
     */
    fun initCrashReport(context: Context) {
        // 如果是正式版本，设置为非开发设备
        CrashReport.setIsDevelopmentDevice(context, AppEnv.isDevOrDebug())
        // app id
        CrashReport.initCrashReport(context, AppKeys.buglyAppId, AppEnv.isDevOrDebug())
    }

    /**
     * The null check guards only the console print; e is passed to postCatchedException as it is.
     */
    fun reportCaughtException(thread: Thread?, e: Throwable?) {
        // debug环境下打印到控制台
        if (AppEnv.isDevOrDebug() && e != null) e.printStackTrace()
        // 通过 Bugly 上报捕获的异常
        CrashReport.postCatchedException(e, thread)
    }

    fun sendCrashReport(t: Thread?, e: Throwable?) {
        // Reading either property goes through AppKeys.getString, so this throws
        // IllegalStateException on the calling thread if no default package is set, before any
        // coroutine starts.
        val dingTalkUrl = if (AppEnv.isDevOrDebug()) AppKeys.dingtalkDevRobotUrl 
                             else AppKeys.dingtalkProdRobotUrl
        
        // 异步发送
        CoroutineScope(Dispatchers.Default).launch {
            try {
                sendCrashToDingTalk(dingTalkUrl, t, e)
            } catch (ex: Exception) {
                // 发送失败不影响主流程
                if (AppEnv.isDevOrDebug()) ex.printStackTrace()
            }
        }
    }


    /**
     * 发送消息到钉钉群
     */
    private fun sendCrashToDingTalk(url: String, t: Thread?, e: Throwable?) {
        // A blank URL or a null throwable ends the send without any request.
        if (url.isBlank() || e == null) return
        val message = buildCrashReport(t, e)

        // Shapes the body as a DingTalk robot text message: msgtype is text and the report goes
        // under text.content.
        val jsonObject = JSONObject().apply {
            put("msgtype", "text")
            put("text", JSONObject().apply {
                put("content", message)
            })
        }

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonObject.toString().toRequestBody(mediaType)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        if (AppEnv.isDevOrDebug()) println("钉钉消息发送内容: $message")

        // enqueue returns at once and the callbacks run on OkHttp's threads, so the try/catch in
        // sendCrashReport only sees errors thrown while building the request, such as an invalid
        // URL.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (AppEnv.isDevOrDebug()) {
                    println("钉钉消息发送失败: ${e.message}")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response in every case, including non-debug builds where the body
                // is never read.
                response.use {
                    if (AppEnv.isDevOrDebug()) {
                        val responseBody = response.body?.string() ?: ""
                        println("钉钉消息发送结果: ${response.code} - $responseBody")
                    }
                }
            }
        })
    }
}
