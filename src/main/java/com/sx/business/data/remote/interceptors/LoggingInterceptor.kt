/*
 * Logs each request's method, URL, headers and body, and times the call down the chain. It then
 * logs the response status, headers and up to 1 MiB of the response body, all under one log tag.
 */
package com.sx.business.data.remote.interceptors

import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class LoggingInterceptor : Interceptor {

    private val TAG: String = "app-network"


    /**
     * Splits text longer than 2000 characters into numbered pieces. For example, 4500 characters
     * log as [tag 1/3], [tag 2/3] and [tag 3/3] holding 2000, 2000 and 500 characters.
     */
    private fun logLongMessage(tag: String, message: String) {
        if (message.length <= MAX_LOG_LENGTH) {
            Log.d(TAG, "$tag:\n$message")
        } else {
            val chunks = message.chunked(MAX_LOG_LENGTH)
            chunks.forEachIndexed { index, chunk ->
                val chunkTag = if (chunks.size > 1) "[$tag ${index + 1}/${chunks.size}]" else tag
                Log.d(TAG, "$chunkTag:\n$chunk")
            }
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 2000
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        // 记录请求信息
        Log.d(TAG, "➡️ Request: ${request.method} ${request.url}")
        logLongMessage("Request Headers", request.headers.toString())

        request.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            logLongMessage("Request Body", buffer.readUtf8())
        }

        val startTime = System.nanoTime()
        val response: Response = chain.proceed(request)
        // The duration covers the later interceptors and the network. Integer division by
        // 1,000,000 truncates, so 1,999,999 ns logs as 1ms.
        val endTime = System.nanoTime()

        // 计算耗时
        val durationMs = (endTime - startTime) / 1_000_000

        // 记录响应信息
        Log.d(
            TAG,
            "⬅️ Response (${durationMs}ms): ${response.code} ${response.message}。From URL: ${request.method} ${request.url}"
        )
        logLongMessage("Response Headers", response.headers.toString())

        // peekBody copies at most 1 MiB without consuming the real body, so callers can still read
        // it; longer bodies appear cut off in the log.
        val responseBody = response.peekBody(1024 * 1024)
        logLongMessage("Response Body", responseBody.string())

        return response
    }
}
