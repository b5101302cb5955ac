package com.sx.aikeyboard.ui.home.keyboard

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class KeyboardViewModelInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> KeyboardViewModel {
    override fun invoke(): KeyboardViewModel {
        // A KoinScopeComponent resolves from its own scope. Any other component uses a scope taken
        // from its Koin instance (the root scope).
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters pass through unchanged. Null means none.
        return scope.get<KeyboardViewModel>(KeyboardViewModel::class, qualifier, parameters)
    }
}
