/*
 * Base class that connects a bottom-sheet dialog fragment to a Hilt fragment component. On attach
 * it wraps the host context once and then injects the subclass a single time through the
 * SharePlatformBottomDialog_GeneratedInjector entry point. The component manager is created lazily
 * under a lock and published through a volatile field. The wrapped context is returned from
 * getContext and also wraps the layout inflater, so inflated views can reach the component. The
 * activity overload of onAttach also rejects reattachment to a different activity.
 */
package com.sx.aikeyboard.ui.payment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.sx.android.framework.base.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SharePlatformBottomDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager hands other threads a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    /**
     * Read once from the host context; when true, getContext keeps returning the wrapper even
     * after the fragment loses its context.
     */
    private boolean disableGetContextFix;

    /**
     * Lets both onAttach overloads, or repeated attaches, inject only once.
     */
    private boolean injected = false;

    /**
     * Returns this fragment's component manager, creating it lazily under a lock.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock)  {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built only on the first call, so later attaches reuse the first wrapper;
            // onAttach(Activity) checks that the activity still matches.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates the {@link FragmentComponentManager}.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component held by the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Injects the Hilt generated base class with the annotated type. */
    public void injectFragment() {
        if (!injected) {
            // Set before the injector call, so a reentrant call during injection does nothing.
            injected = true;

            ((SharePlatformBottomDialog_GeneratedInjector) generatedComponent()).injectSharePlatformBottomDialog(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null here unless the fix is disabled, in which case the
        // cached wrapper from an earlier attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so view models can be built from this fragment's Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so getContext returns it from then on.
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone's context wraps the inflater, so views inflated by this fragment resolve
        // through the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check if onAttach(Context) is tied to a different activity.
        ContextWrapper wrappedContext = componentContext;
        // componentContext is non-null only after an earlier attach; findActivity unwraps it, and
        // a different activity makes checkState throw IllegalStateException.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectFragment();
    }
}
