/*
 * Looks up a UserUseCase in Koin each time it is invoked, with the given qualifier and parameter
 * factory. The lookup uses the component's own scope if it has one and the root scope otherwise.
 */
package com.sx.aikeyboard.ui.guide

import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class UserUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserUseCase {
    override fun invoke(): UserUseCase {
        // Components without their own scope send the lookup to the root scope.
        val scope = if (component is org.koin.core.component.KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            UserUseCase::class,
            qualifier,
            parameters
        )
    }
}
