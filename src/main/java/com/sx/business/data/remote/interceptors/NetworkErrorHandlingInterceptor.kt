package com.sx.business.data.remote.interceptors

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns a request that fails before any response arrives into a local error code for the
 * ErrorCodeHandlingInterceptor listeners: "100003" for a timeout, "100999" for any other I/O
 * failure. The exception is then rethrown, so the caller still sees the failure.
 */
class NetworkErrorHandlingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            val code = if (e is SocketTimeoutException) "100003" else "100999"
            ErrorCodeHandlingInterceptor.getListeners().forEach {
                it.onErrorCode(code, null, request.url.toString())
            }
            throw e
        }
    }
}
