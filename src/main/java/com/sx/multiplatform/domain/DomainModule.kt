/*
 * Registers each use case as a Koin singleton, so every request for one type returns the same
 * instance. Each get() is resolved by the constructor parameter's type from definitions in the
 * loaded modules. An instance is built on first request, and a missing dependency fails then, not
 * at startup.
 */
package com.sx.multiplatform.domain

import com.sx.multiplatform.domain.usecase.AppUpdateUseCase
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.ChatDatabaseUseCase
import com.sx.multiplatform.domain.usecase.ChatUseCase
import com.sx.multiplatform.domain.usecase.FeedbackUseCase
import com.sx.multiplatform.domain.usecase.InviteCodeUseCase
import com.sx.multiplatform.domain.usecase.KeyboardUseCase
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.QuestionUseCase
import com.sx.multiplatform.domain.usecase.RechargeUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.multiplatform.domain.usecase.ToolUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.dsl.module

/**
 * 领域层依赖注入模块
 * 使用Koin定义UseCase层的依赖注入配置
 */
val domainModule = module {
    single { UserUseCase(get()) }
    single { LoginUseCase(get()) }
    single { RegisterUseCase(get()) }
    // Takes no arguments, so it needs no other definition to be present.
    single { FeedbackUseCase() }
    single { QuestionUseCase(get()) }
    single { KeyboardUseCase(get()) }
    single { RechargeUseCase(get()) }
    single { ChatUseCase(get()) }
    single { AppUseCase(get()) }
    single { ChatDatabaseUseCase(get()) }
    single { AppUpdateUseCase(get()) }
    single { ToolUseCase(get()) }
    // Like FeedbackUseCase, it is built without any injected dependency.
    single { InviteCodeUseCase() }
}
