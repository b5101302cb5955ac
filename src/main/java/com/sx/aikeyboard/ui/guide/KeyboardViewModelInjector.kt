/*
 * Looks up a KeyboardViewModel in Koin on each call, with an optional qualifier and lazily built
 * parameters. The lookup uses the component's own scope when it has one and the root scope
 * otherwise.
 */
package com.sx.aikeyboard.ui.guide

import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class KeyboardViewModelInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> KeyboardViewModel {
    override fun invoke(): KeyboardViewModel {
        // A scoped component resolves from its own scope. Any other component falls back to the
        // Koin root scope.
        val scope = if (component is org.koin.core.component.KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            KeyboardViewModel::class,
            qualifier,
            parameters
        )
    }
}
