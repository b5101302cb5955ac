/*
 * Connects SplashActivity to Hilt. The constructor arranges for injection to run once a context is
 * attached, and componentManager lazily builds the activity component that inject and
 * generatedComponent use. onCreate takes a SavedStateHandleHolder from that manager and onDestroy
 * clears it, while view models come from a factory that wraps the default one with Hilt's activity
 * factory.
 */
package com.sx.aikeyboard.ui.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.sx.android.framework.base.activity.BaseAppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivity extends BaseAppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /** The lock for knowing whether ActivityComponentManager has already been set */
    private final Object componentManagerLock = new Object();

      // Generated instance of ActivityComponentManager created in componentManager()
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private boolean injected = false;

    public Hilt_SplashActivity() {
        // Registering here, before any lifecycle callback runs, makes inject run as soon as a
        // context is attached.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
             @Override
             public void onContextAvailable(Context context) {
                 inject();
             }
           });
    }

    private void initSavedStateHandleHolder() {
        // Only an application that is a GeneratedComponentManager can supply the holder; otherwise
        // the field stays null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager<?>) {
            this.savedStateHandleHolder =
                    this.componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default view-model creation extras so
            // that saved-state handles can be built from it.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * This method is public and not final, so a subclass may return a different manager;
     * componentManager calls it at most once per instance.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
      public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
      }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check under the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects the activity. */
    public void inject() {
        // The flag turns repeated calls into no-ops, so the activity is injected only once.
        if (!injected) {
            injected = true;
              // This is a known unsafe cast, but is safe in the only correct use case:
              // SplashActivity extends Hilt_SplashActivity
            ((SplashActivity_GeneratedInjector) this.generatedComponent())
                      .injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
