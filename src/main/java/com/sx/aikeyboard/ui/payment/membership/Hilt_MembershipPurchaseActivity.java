/*
 * Base activity that connects MembershipPurchaseActivity to a Hilt activity component. The
 * constructor registers a context-available listener, so injection runs once during
 * ComponentActivity.onCreate. After super.onCreate, the activity fetches a SavedStateHandleHolder
 * when the application hosts a component; onDestroy clears that holder. The component manager is
 * created lazily under a lock and published through a volatile field.
 */
package com.sx.aikeyboard.ui.payment.membership;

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

/**
 * Hilt Activity基类
 */
public abstract class Hilt_MembershipPurchaseActivity extends AutoViewBindingActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager publishes a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set only when the application is a GeneratedComponentManager; otherwise it stays null, which
     * onDestroy checks for.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Guards inject so repeated context-available events inject only once.
     */
    private boolean injected = false;

    public Hilt_MembershipPurchaseActivity() {
        super();
        // Registering in the constructor puts the listener in place before onCreate dispatches the
        // context-available event.
        registerContextListener();
    }

    /**
     * Injects this activity as soon as a context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
   			@Override
   			public void onContextAvailable(Context context) {
       			// androidx calls this inside ComponentActivity.onCreate, so fields are injected
       			// before the subclass's code after super.onCreate runs.
       			inject();
   			}
		});
    }

    /**
     * Fetches the {@link SavedStateHandleHolder} when the application hosts a generated component and
     * supplies it with the default creation extras if it is invalid.
     */
    private void setupSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                // An invalid holder gets the default creation extras, from which a view model's
                // SavedStateHandle can be built.
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Creates the {@link ActivityComponentManager}.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Returns the generated component held by the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double check locking pattern
        if (componentManager == null) {
            synchronized (componentManagerLock)  {
                if (componentManager == null) {
                    // The second check inside the lock stops two threads from each creating a
                    // manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injectable entry point for this activity.
     */
    public void inject() {
        if (!injected) {
            // Set before the injector call, so a reentrant call does nothing.
            injected = true;

            ((MembershipPurchaseActivity_GeneratedInjector) generatedComponent()).injectMembershipPurchaseActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so injection through the listener has already happened.
        setupSavedStateHandle(); 
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (savedStateHandleHolder != null) {
            // Releases the holder's state when the activity is destroyed.
            savedStateHandleHolder.clear();
        }
    }
}
