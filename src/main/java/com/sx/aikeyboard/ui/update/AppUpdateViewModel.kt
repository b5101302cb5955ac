/*
 * Holds the app-update query state for the UI layer. Both query methods fetch update info with the
 * same "cold_start" argument on the IO launcher. A non-null result goes to the caller's block on
 * the main launcher, and a null result calls nothing. The forced path is gated by
 * forceUpdateIsRequested, which it sets and only reset() clears, so reset() must be called before
 * another forced query can run.
 */
package com.sx.aikeyboard.ui.update

import androidx.lifecycle.ViewModel
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.multiplatform.domain.usecase.AppUpdateUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean

class AppUpdateViewModel internal constructor(private val appUpdateUserCase: AppUpdateUseCase) : ViewModel() {

    //强更时，不再弹出升级弹窗
    val forceUpdateIsRequested by lazy { AtomicBoolean(false) }

    private val _appUpdateInfo = MutableStateFlow<AppUpdateInfo?>(null)
    val appUpdateInfo: StateFlow<AppUpdateInfo?> = _appUpdateInfo.asStateFlow()

    //是否强制更新
    fun isForceUpdate(): Boolean = forceUpdateIsRequested.get()

    //查询版本信息，用于冷启动时
    fun queryAppUpdateInfoForColdStart(block: (AppUpdateInfo) -> Unit): Job {
        // The returned Job lets the caller cancel the pending fetch, and this path ignores
        // forceUpdateIsRequested.
        return launchIo {
            val info = appUpdateUserCase.fetchUpdateInfo("cold_start")
            info?.let {  launchMain { block(it) } }
        }
    }

    //查询版本信息，用于强制更新
    fun queryAppUpdateInfoForForce(block: (AppUpdateInfo) -> Unit) {
        logDebug("received queryAppUpdateInfoForForce")
        if (forceUpdateIsRequested.get()) {
            logDebug("received queryAppUpdateInfoForForce, but it's return")
            return
        }

        logDebug("try to queryAppUpdateInfoForForce")
        // The flag is set before the fetch starts, so repeat calls return at the check above while
        // it is in flight, and still do if it yields null.
        forceUpdateIsRequested.set(true)
        launchIo {
            val info = appUpdateUserCase.fetchUpdateInfo("cold_start")
            logDebug("queryAppUpdateInfoForForce ret : ${info?.updateContent}")
            info?.let { launchMain { block(it) } }
        }
    }

    fun reset() {
        forceUpdateIsRequested.set(false)
    }
}
