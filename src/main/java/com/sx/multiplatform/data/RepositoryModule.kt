/*
 * Registers a Koin module that binds each domain repository interface to its data-layer
 * implementation as a singleton. Consumers ask Koin for the interface type and receive the shared
 * implementation. The constructor arguments come from other modules through get(), which resolves
 * each one by the parameter's type. getRepositoryModule returns the same module object for callers
 * that want a function rather than a field.
 */
package com.sx.multiplatform.data

import com.sx.multiplatform.data.repository.AppRepositoryImpl
import com.sx.multiplatform.data.repository.AppUpdateRepositoryImpl
import com.sx.multiplatform.data.repository.ChatMessageRepositoryImpl
import com.sx.multiplatform.data.repository.ChatRepositoryImpl
import com.sx.multiplatform.data.repository.FeedbackRepositoryImpl
import com.sx.multiplatform.data.repository.InviteCodeRepositoryImpl
import com.sx.multiplatform.data.repository.KeyboardRepositoryImpl
import com.sx.multiplatform.data.repository.QuestionRepositoryImpl
import com.sx.multiplatform.data.repository.RechargeRepositoryImpl
import com.sx.multiplatform.data.repository.ToolRepositoryImpl
import com.sx.multiplatform.data.repository.TraceRepositoryImpl
import com.sx.multiplatform.data.repository.UserRepositoryImpl
import com.sx.multiplatform.domain.repository.AppRepository
import com.sx.multiplatform.domain.repository.AppUpdateRepository
import com.sx.multiplatform.domain.repository.ChatMessageRepository
import com.sx.multiplatform.domain.repository.ChatRepository
import com.sx.multiplatform.domain.repository.FeedbackRepository
import com.sx.multiplatform.domain.repository.InviteCodeRepository
import com.sx.multiplatform.domain.repository.KeyboardRepository
import com.sx.multiplatform.domain.repository.QuestionRepository
import com.sx.multiplatform.domain.repository.RechargeRepository
import com.sx.multiplatform.domain.repository.ToolRepository
import com.sx.multiplatform.domain.repository.TraceRepository
import com.sx.multiplatform.domain.repository.UserRepository
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField val repositoryModule = module {
    // The number of get() calls must match the implementation's constructor parameters. If a
    // requested type has no definition in any loaded module, resolution fails when this repository
    // is first created, not when the module loads.
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<FeedbackRepository> { FeedbackRepositoryImpl(get()) }
    single<QuestionRepository> { QuestionRepositoryImpl(get()) }
    single<KeyboardRepository> { KeyboardRepositoryImpl(get(), get()) }
    single<RechargeRepository> { RechargeRepositoryImpl(get(), get()) }
    single<ChatRepository> { ChatRepositoryImpl(get()) }
    single<AppRepository> { AppRepositoryImpl(get(), get()) }
    single<ChatMessageRepository> { ChatMessageRepositoryImpl(get()) }
    single<AppUpdateRepository> { AppUpdateRepositoryImpl(get()) }
    single<ToolRepository> { ToolRepositoryImpl(get(), get()) }
    single<TraceRepository> { TraceRepositoryImpl(get()) }
    single<InviteCodeRepository> { InviteCodeRepositoryImpl(get()) }
}

/**
 * Returns the existing repositoryModule value rather than building a new module.
 */
fun getRepositoryModule(): Module = repositoryModule
