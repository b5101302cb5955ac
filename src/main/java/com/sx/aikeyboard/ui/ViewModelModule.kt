/*
 * Supplies the UI ViewModels through a Koin module. declareViewModels registers one factory per
 * ViewModel type. Each factory calls a Scope extension that resolves the needed use cases with
 * get, plus Settings for the keyboard and recharge screens, and passes them to the constructor.
 * Because these are factories, Koin builds a new ViewModel on every request instead of sharing
 * one.
 */
package com.sx.aikeyboard.ui

import com.russhwolf.settings.Settings
import com.sx.aikeyboard.ui.chat.ConsultAIViewModel
import com.sx.aikeyboard.ui.home.HomeViewModel
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.aikeyboard.ui.home.profile.FeedbackViewModel
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.ui.home.question.QuestionViewModel
import com.sx.aikeyboard.ui.login.LoginViewModel
import com.sx.aikeyboard.ui.update.AppUpdateViewModel
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.aikeyboard.ui.welcome.WelcomeViewModel
import com.sx.multiplatform.domain.usecase.AppUpdateUseCase
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.ChatDatabaseUseCase
import com.sx.multiplatform.domain.usecase.ChatUseCase
import com.sx.multiplatform.domain.usecase.FeedbackUseCase
import com.sx.multiplatform.domain.usecase.KeyboardUseCase
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.QuestionUseCase
import com.sx.multiplatform.domain.usecase.RechargeUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

// 声明 viewModel 的 Koin 模块，每个 ViewModel 以 factory 方式提供
private val viewModelModule = module {
    // Inside the module builder, this is the Module being defined, so the shared declareViewModels
    // extension adds its factories to this module.
    val module = this
    module.declareViewModels()
}

/**
 * Returns the single top-level module value, so every caller gets the same Module object with the
 * same definitions.
 */
fun getViewModelModule() = viewModelModule

// 声明ViewModel
fun Module.declareViewModels() {
    // Each factory is keyed by the return type of its builder, so each of the ten ViewModel types
    // gets its own entry and the order of these lines does not matter.
    this.factory { params -> createLoginViewModel(params) }
    this.factory { params -> createQuestionViewModel(params) }
    this.factory { params -> createKeyboardViewModel(params) }
    this.factory { params -> createRechargeViewModel(params) }
    this.factory { params -> createConsultAIViewModel(params) }
    this.factory { params -> createProfileViewModel(params) }
    this.factory { params -> createWelcomeViewModel(params) }
    this.factory { params -> createHomeViewModel(params) }
    this.factory { params -> createAppUpdateViewModel(params) }
    this.factory { params -> createFeedbackViewModel(params) }
}

/**
 * Each get looks up a definition when this ViewModel is requested; if LoginUseCase,
 * RegisterUseCase or AppUseCase has no definition, Koin throws at that point rather than at
 * startup.
 */
fun Scope.createLoginViewModel(params: ParametersHolder): LoginViewModel {
    return LoginViewModel(
        get<LoginUseCase>(),
        get<RegisterUseCase>(),
        get<AppUseCase>(),
    )
}

/**
 * Being internal, this builder can only be called directly from the same Kotlin module, while the
 * factory above still makes QuestionViewModel available through Koin.
 */
internal fun Scope.createQuestionViewModel(params: ParametersHolder): QuestionViewModel {
    return QuestionViewModel(
        get<QuestionUseCase>(),
        get<UserUseCase>(),
    )
}

/**
 * Arguments are passed by position, so the order Settings, keyboard, user, app use case must match
 * the constructor's parameter order.
 */
internal fun Scope.createKeyboardViewModel(params: ParametersHolder): KeyboardViewModel {
    return KeyboardViewModel(
        get<Settings>(),
        get<KeyboardUseCase>(),
        get<UserUseCase>(),
        get<AppUseCase>(),
    )
}

fun Scope.createRechargeViewModel(params: ParametersHolder): RechargeViewModel {
    return RechargeViewModel(
        get<Settings>(),
        get<RechargeUseCase>(),
    )
}

fun Scope.createConsultAIViewModel(params: ParametersHolder): ConsultAIViewModel {
    return ConsultAIViewModel(
        get<ChatUseCase>(),
        get<ChatDatabaseUseCase>(),
    )
}

fun Scope.createProfileViewModel(params: ParametersHolder): ProfileViewModel {
    return ProfileViewModel(
        get<UserUseCase>(),
    )
}

fun Scope.createWelcomeViewModel(params: ParametersHolder): WelcomeViewModel {
    return WelcomeViewModel(
        get<AppUseCase>(),
        get<UserUseCase>(),
    )
}

internal fun Scope.createHomeViewModel(params: ParametersHolder): HomeViewModel {
    return HomeViewModel(
        get<AppUseCase>(),
        get<UserUseCase>(),
    )
}

fun Scope.createAppUpdateViewModel(params: ParametersHolder): AppUpdateViewModel {
    return AppUpdateViewModel(
        get<AppUpdateUseCase>(),
    )
}

fun Scope.createFeedbackViewModel(params: ParametersHolder): FeedbackViewModel {
    return FeedbackViewModel(
        get<FeedbackUseCase>(),
    )
}
