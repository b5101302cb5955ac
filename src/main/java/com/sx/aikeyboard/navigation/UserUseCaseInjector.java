/*
 * Wraps a Koin lookup of UserUseCase as a Function0, so resolution waits until invoke is called;
 * receiver, qualifier and parameters are fixed at construction.
 */
package com.sx.aikeyboard.navigation;

import com.sx.multiplatform.domain.usecase.UserUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class UserUseCaseInjector implements Function0 {
    final KoinComponent receiver;
    final Qualifier qualifier;
    final Function0 parameters;

    public UserUseCaseInjector(KoinComponent receiver, Qualifier qualifier, Function0 parameters) {
        this.receiver = receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // A receiver with its own scope (KoinScopeComponent) is served from that scope; any other
        // receiver falls back to the root scope of its Koin instance.
        return (receiver instanceof KoinScopeComponent ? ((KoinScopeComponent) receiver).getScope() : receiver.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(UserUseCase.class), qualifier, parameters);
    }
}
