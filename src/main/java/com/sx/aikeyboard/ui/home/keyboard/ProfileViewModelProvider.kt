/*
 * A function object that gets a ProfileViewModel from Koin each time it is called. It uses the
 * component's own scope when the component is a KoinScopeComponent and the root scope otherwise,
 * and passes the qualifier and parameters through.
 */
package com.sx.aikeyboard.ui.home.keyboard

import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ProfileViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // The lookup happens at call time, so the Koin definition decides whether each call
        // returns a new or a shared instance.
        return scope.get(ProfileViewModel::class, qualifier, parameters)
    }
}
