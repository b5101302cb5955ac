package com.sx.aikeyboard.navigation;

import com.sx.multiplatform.domain.usecase.UserUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class GlobalNavigationKoinComponent$special$$inlined$inject$default$1 implements Function0 {
    /**
     * Resolves UserUseCase from the receiver's own scope if it is a KoinScopeComponent, and from
     * the root scope otherwise.
     */
    final KoinComponent $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public GlobalNavigationKoinComponent$special$$inlined$inject$default$1(KoinComponent $receiver, Qualifier qualifier, Function0 function0) {
        this.$this_inject = $receiver;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 function0 = this.$parameters;
        // A missing binding throws here on first access, not when the lazy is created.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(UserUseCase.class), qualifier, function0);
    }
}
