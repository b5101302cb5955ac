/*
 * Runs startup work through Koin-injected use cases: a suspend pass refreshes the cached user only
 * if a local user exists, then syncs base config; a non-suspend pass reports an existing local
 * user to AppLifecycleManager via onLogin.
 */
package com.sx.aikeyboard

import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 应用启动管理器：负责跨平台命令式逻辑，如缓存初始化、用户生命周期分发、基础配置同步。
 */
class MultiplatformStartupManager : KoinComponent {
    // 启动需要用到的 UseCase
    private val appUseCase: AppUseCase by inject()
    private val userUseCase: UserUseCase by inject()

    /**
     * 执行启动阶段的指令式任务 (suspend 环境)
     */
    suspend fun runStartupTasks() {
        // 缓存用户信息
        val user: User? = userUseCase.getLocalUser()
        // With no local user the fetch is skipped, but the base config below is still synced.
        if (user != null) {
            userUseCase.fetchAndCacheUser()
        }
        // 同步 Base 配置
        appUseCase.syncBaseConfig()
    }

    /**
     * 同步应用生命周期 (非 suspend)
     */
    fun syncUserLifecycle() {
        val user = userUseCase.getLocalUser()
        if (user != null) {
            AppLifecycleManager.onLogin(user)
        }
    }
}
