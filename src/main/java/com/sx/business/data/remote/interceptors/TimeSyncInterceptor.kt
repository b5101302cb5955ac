/*
 * Stamps every request with an X-Timestamp header from TimeSync's clock; header() replaces any
 * existing value, so whichever interceptor runs later sets the value that is sent.
 */
package com.sx.business.data.remote.interceptors

import com.sx.business.data.remote.TimeSync
import okhttp3.Interceptor
import okhttp3.Response

class TimeSyncInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = TimeSync.getCurrentTimeMillis().toString()

        val newRequest = request.newBuilder()
            .header("X-Timestamp", timestamp)
            .build()

        return chain.proceed(newRequest)
    }
}
