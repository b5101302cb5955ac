/*
 * Each call resolves a KeyboardViewModel from Koin with the given qualifier and parameters. The
 * file-wide opt-in covers the internal scopeRegistry access.
 */
@file:OptIn(KoinInternalApi::class)

package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves KeyboardViewModel from the component's own scope, or from the Koin root scope.
 */
class KeyboardViewModelInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> KeyboardViewModel {
    override fun invoke(): KeyboardViewModel {
        // A KoinScopeComponent uses its own scope. Any other component falls back to the root
        // scope of its Koin instance.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(KeyboardViewModel::class, qualifier, parameters)
    }
}
