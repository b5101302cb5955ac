/*
 * Gates every route: each path is logged, paths starting with "/main" send a logged-out user to
 * login, and the keyboard setup and main routes redirect to each other based on whether the
 * keyboard is enabled and active. The update route continues only while an activity is displayed,
 * and only after a force-update query has stored its result and resumed on the main thread. A
 * route that is redirected or dropped returns without calling the callback, so it never continues.
 */
package com.sx.aikeyboard.routers

import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.navigateToLogin
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.navigateToSetupKeyboard
import com.sx.aikeyboard.ui.update.AppInfoManager
import com.sx.android.framework.core.storage.Storage
import com.sx.android.framework.core.storage.StorageManager
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppLifecycle
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.therouter.router.RouteItem
import com.therouter.router.interceptor.InterceptorCallback
import com.therouter.router.interceptor.RouterInterceptor

class GlobalRouterInterceptor : RouterInterceptor {
    private val TAG = "GlobalRouterInterceptor"
    val koin = GlobalRouterKoinComponent.INSTANCE

    // Use a single, consistent Storage instance
    private val storage: Storage by lazy {
        createStorage()
    }

    override fun process(routeItem: RouteItem, callback: InterceptorCallback) {
        val currentPath = routeItem.path
        Log.debug(TAG, "router path -> $currentPath")

        // 主模块需要登录
        if (isMainRoute(currentPath)) {
            // A path like "/main/settings" also matches the prefix, so it is diverted to login
            // too.
            if (!isLoggedIn) {
                navigateToLogin(true);
                return;
            }
        }

        // Any "/main" path reaching this point belongs to a logged-in user.
        when (currentPath) {
            "/update/android_app_update" -> {
                // 生命周期检查 - 确保应用在前台才显示强更确认框
                if (!AppLifecycle.hasDisplayActivity()) {
                    // 不执行强更确认框显示，直接返回
                    return
                }

                // Continuing is deferred: onForceUpdateInfo later calls the callback through
                // launchMain, so this branch must return instead of falling through to onContinue.
                checkForceUpdate { proceedRoute(callback, routeItem) }
                return
            }

            "/keyboard/setupKeyboard" -> {
                if (isKeyboardEnabled() && isKeyboardActive()) {
                    navigateToMain(true);
                    return;
                }
            }

            "/main" -> {
                // This is the exact opposite of the check at the setup route, so for any keyboard
                // state at most one of the two routes redirects.
                if (! isKeyboardEnabled() || ! isKeyboardActive()) {
                    navigateToSetupKeyboard();
                    return;
                }
            }
        }

        callback.onContinue(routeItem)
    }

    private fun checkForceUpdate(proceed:  () -> Unit) {
        koin.updateViewModel.queryAppUpdateInfoForForce {onForceUpdateInfo(proceed, it)};
    }

    private fun onForceUpdateInfo(proceed: () -> Unit, updateInfo: AppUpdateInfo) {
        // The result is stored before the route resumes, so the update screen it opens can read
        // it.
        koin.appUpdateInfo = updateInfo;

        AppInfoManager.setAppUpdateInfo(updateInfo)
        // 确保主线程执行UI相关操作
        launchMain() {
            proceed()
        }
    }

    private fun proceedRoute(callback: InterceptorCallback, item: RouteItem) {
        callback.onContinue(item)
    }

    private fun createStorage(): Storage {
        return StorageManager.registerSharedPrefsStorage(
            "router_shared_preferences",
            AppContext.getApplicationContext()
        )
    }

    /**
     * This is a getter, so the cache is read again on each check and never held.
     */
    private val isLoggedIn: Boolean
        get() = UserCache.isLoggedIn()

    // 检查路由是否属于主模块
    private fun isMainRoute(currentPath: String): Boolean {
        // 检查路径是否以主模块前缀开头
        return listOf("/main").any { prefix ->
            currentPath.startsWith(prefix)
        }
    }
}
