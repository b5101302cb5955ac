/*
 * Base activity that adds Hilt injection to RelationShipActivity on top of
 * AutoViewBindingActivity. The constructor registers a listener whose callback calls inject().
 * inject() gets the activity component through a lazily built ActivityComponentManager and passes
 * the concrete subclass to RelationShipActivity_GeneratedInjector. onCreate then binds a
 * SavedStateHandleHolder from that same manager, and onDestroy clears it. The default ViewModel
 * factory is wrapped so that Hilt can supply the activity's ViewModels.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.sx.android.framework.base.activity.AutoViewBindingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RelationShipActivity extends AutoViewBindingActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on the first componentManager() call. It is volatile so that the double-checked lock
     * hands other threads a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector is called, so the members are injected at most once per
     * instance even if the context callback fires again.
     */
    private boolean injected = false;
    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    // Injection runs as soon as a context becomes available to the activity.
    public Hilt_RelationShipActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Runs after super.onCreate, when the default creation extras are available. Extras are copied
     * in only while the holder reports itself invalid, so a holder that is already set up is left
     * as it is.
     */
    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * This is the default implementation of {@code componentManager()} which can be overridden.
     *
     * <p>Subclasses can override this method to provide their own custom {@link ActivityComponentManager}.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager( this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the members of this activity. This method is a no-op if it's already been called.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((RelationShipActivity_GeneratedInjector) generatedComponent())
                    .injectRelationShipActivity(UnsafeCasts.<RelationShipActivity>unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists. The
        // second read stops two threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
