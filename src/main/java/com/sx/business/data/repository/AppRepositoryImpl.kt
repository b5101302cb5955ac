/*
 * Reports device details to the app API and reads back the base config and the server time. Both
 * config calls build the same device request from android.os.Build. getBaseInfo also feeds the
 * server timestamp into TimeSync, which supplies the X-Timestamp values used by the interceptors.
 */
package com.sx.business.data.repository

import android.os.Build
import com.sx.business.data.remote.TimeSync
import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.RegisterDeviceRequest
import com.sx.business.domain.model.app.AppBaseConfigInfo
import com.sx.business.domain.model.app.AppBaseInfo
import com.sx.business.domain.repository.AppRepository
import javax.inject.Inject

class AppRepositoryImpl @Inject constructor(
    private val appApi: AppApi
) : AppRepository {

    override suspend fun getAppBaseConfig(): AppBaseConfigInfo {
        val request = RegisterDeviceRequest(
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            osVersionCode = Build.VERSION.SDK_INT.toString(),
            osVersionName = Build.VERSION.RELEASE
        )
        val response = appApi.queryAppBaseConfig(request)
        // A null data, configs or URL yields a config with a null URL instead of an error.
        return AppBaseConfigInfo(response.data?.configs?.android_keyboard_resource_url)
    }

    override suspend fun refreshConfig() {
        val request = RegisterDeviceRequest(
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            osVersionCode = Build.VERSION.SDK_INT.toString(),
            osVersionName = Build.VERSION.RELEASE
        )
        appApi.registerDevice(request)
    }

    override suspend fun getBaseInfo(): AppBaseInfo {
        val response = appApi.getBaseInfo()
        val data = response.data
        if (data != null) {
            TimeSync.setServerTimeMillis(data.serverTimestamp)
            return AppBaseInfo(serverTimestamp = data.serverTimestamp)
        }
        // Without data, TimeSync is left unchanged and the local clock is returned.
        return AppBaseInfo(serverTimestamp = System.currentTimeMillis())
    }
}
