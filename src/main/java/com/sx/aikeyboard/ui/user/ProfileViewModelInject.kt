/*
 * Each call resolves a ProfileViewModel from Koin and passes through the optional qualifier and
 * parameter factory. A KoinScopeComponent supplies its own scope.
 */
package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ProfileViewModel from the component's own scope, or from the Koin root scope.
 */
@OptIn(KoinInternalApi::class)
class ProfileViewModelInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel {
        // Non-scoped components fall back to the root scope, which is read through the internal
        // scopeRegistry API covered by the class opt-in.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(
            ProfileViewModel::class,
            qualifier,
            parameters
        )
    }
}
