/*
 * Inspects every successful HTTP response as a JSON envelope with code, memo and data. When code
 * is anything other than "200", it notifies the registered listeners with the envelope and with
 * the request URL plus its body parameters. It then hands downstream a body with data removed.
 * Listeners live in a companion-level list shared by all instances, so registration is global.
 * Reading the response body consumes it, so each path that read it rebuilds the response from the
 * captured string.
 */
package com.sx.business.data.remote.interceptors

import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class ErrorCodeHandlingInterceptor : Interceptor {

    companion object {
        /**
         * CopyOnWriteArrayList lets listeners be added or removed while intercept iterates,
         * because each iteration walks a snapshot.
         */
        @get:JvmName("lazyListeners")
        private val listeners: MutableList<ErrorCodeHandlingListener> by lazy {
            CopyOnWriteArrayList()
        }

        fun addListener(listener: ErrorCodeHandlingListener) {
            listeners.add(listener)
        }

        fun removeListener(listener: ErrorCodeHandlingListener) {
            listeners.remove(listener)
        }

        /**
         * Returns the live list, so callers can change it directly.
         */
        fun getListeners(): MutableList<ErrorCodeHandlingListener> {
            return listeners
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)
        // Non-2xx responses skip parsing and notification entirely.
        if (!originalResponse.isSuccessful) return originalResponse

        val responseBodyString = originalResponse.body?.string()
        if (responseBodyString != null) {
            // An exception from any listener lands in the empty catch, which skips later listeners
            // and returns the original body text instead.
            try {
                val baseResponse = parseBaseResponse(responseBodyString)
                val code = baseResponse?.code
                // optString yields an empty string for a missing code, so an envelope without code
                // also counts as an error. A numeric 200 becomes "200" and passes.
                if (code != null && code != "200") {

                    val fullUrlWithParams = appendBodyParamsToUrl(originalRequest)
                    getListeners().forEach {
                        it.onErrorCode(code, baseResponse, fullUrlWithParams)
                    }
                    // org.json drops a key that is put with a null value, so
                    // {"code":"500","memo":"m","data":{...}} is returned as
                    // {"code":"500","memo":"m"}.
                    val emptyResponse = baseResponse.copy(data = null)
                    val emptyResponseStr = emptyResponse.toJsonString()
                    return originalResponse.newBuilder()
                        .body(emptyResponseStr.toResponseBody(originalResponse.body?.contentType()))
                        .build()
                }
            } catch (ignore: Exception) {
            }
        }
        // Reached for a "200" code or any parse failure; the captured text is re-wrapped because
        // string() already drained the original body.
        return originalResponse.newBuilder()
            .body(responseBodyString?.toResponseBody(originalResponse.body?.contentType()) ?: originalResponse.body)
            .build()
    }

    // 读取RequestBody为String
    private fun readBodyAsString(body: RequestBody): String {
        return try {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            ""
        }
    }

    // 拼接params到url
    private fun appendBodyParamsToUrl(request: Request): String {
        // For example, a URL ending /pay with JSON body {"a":1,"b":"x"} gets a=1 and b=x appended
        // as query parameters. With no body or no parsed params, the plain URL is returned.
        val url = request.url.toString()
        val body = request.body
        if (body != null) {
            try {
                val bodyStr = readBodyAsString(body)
                val paramMap = parseParams(bodyStr)
                if (paramMap.isNotEmpty()) {
                    val builder = request.url.newBuilder()
                    paramMap.forEach { (k, v) -> builder.addQueryParameter(k, v) }
                    return builder.build().toString()
                }
            } catch (ignore: Exception) {
            }
        }
        return url
    }

    // 尝试将bodyStr解析成map（兼容表单和json两种）
    private fun parseParams(bodyStr: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (bodyStr.isEmpty()) return map
        try {
            if (bodyStr.trim().startsWith("{")) { // json
                val json = JSONObject(bodyStr)
                // optString turns nested objects and arrays into their JSON text, so every value
                // becomes a string.
                json.keys().forEach { k -> map[k] = json.optString(k) }
            } else {
                // 兼容表单参数 k1=v1&k2=v2
                bodyStr.split("&").forEach {
                    // limit = 2 keeps later = signs in the value, so "k=a=b" maps k to "a=b".
                    // Pieces without = are dropped, and values are not URL-decoded.
                    val kv = it.split("=", limit = 2)
                    if (kv.size == 2) map[kv[0]] = kv[1]
                }
            }
        } catch (ignore: Exception) {
        }
        return map
    }

    // 解析成BaseResponse
    private fun parseBaseResponse(json: String): BaseResponse<*>? {
        return try {
            val jsonObj = JSONObject(json)
            BaseResponse(
                code = jsonObj.optString("code"),
                memo = jsonObj.optString("memo"),
                data = jsonObj.opt("data")
            )
        } catch (e: Exception) {
            null
        }
    }

    // 将BaseResponse转换成json字符串
    private fun BaseResponse<*>.toJsonString(): String {
        return try {
            val obj = JSONObject()
            obj.put("code", this.code)
            obj.put("memo", this.memo)
            obj.put("data", this.data)
            obj.toString()
        } catch (e: Exception) {
            "{\"code\":\"${this.code}\",\"memo\":\"${this.memo}\",\"data\":null}"
        }
    }

    interface ErrorCodeHandlingListener {
        fun onErrorCode(errorCode: String, baseResponse: BaseResponse<*>?, fullUrlWithParams: String)
    }
}
