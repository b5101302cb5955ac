/*
 * Base centered transparent dialog that performs Hilt injection for ChatTargetInfoDialog. On
 * attach, it builds a Hilt context wrapper around the host context once and then calls inject().
 * inject() obtains the fragment component from a lazily created FragmentComponentManager and
 * passes the dialog to ChatTargetInfoDialog_GeneratedInjector. getContext() and the layout
 * inflater both expose wrapped contexts bound to this fragment, and the default ViewModel factory
 * is wrapped so that Hilt supplies ViewModels.
 */
package com.sx.aikeyboard.ui.main.target;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.sx.android.framework.base.dialog.BaseCenterTransparentDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatTargetInfoDialog extends BaseCenterTransparentDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * The component manager for this fragment.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Raised before the injector call. If both onAttach overloads fire for one attach, the second
     * call does nothing.
     */
    private boolean injected = false;

    /**
     * Store the ContextWrapper to check if the fragment was attached multiple times.
     */
    private ContextWrapper componentContext;

    /**
     * Whether we have disabled the {@link FragmentGetContextFix} for this fragment.
     *
     * <p>Cached so that {@link #getContext()} does not call {@link FragmentGetContextFix#isFragmentGetContextFixDisabled} each time.
     */
    private boolean disableGetContextFix;

    /**
     * Creates the wrapper and reads the fix flag only while no wrapper exists. Keeping the first
     * wrapper is what lets onAttach(Activity) compare hosts.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * This is the default implementation of {@code componentManager()} which can be overridden.
     *
     * <p>Subclasses can override this method to provide their own custom {@link FragmentComponentManager}.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the members of this fragment. This method is a no-op if it's already been called.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ChatTargetInfoDialog_GeneratedInjector) generatedComponent())
                    .injectChatTargetInfoDialog(UnsafeCasts.<ChatTargetInfoDialog>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context and the fix enabled, null is returned, just as an unattached
        // fragment returns. If the fix is disabled, the wrapper from the earlier attach is still
        // returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The wrapper must exist before inject() reaches the component.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context for this fragment so inflated views resolve through Hilt.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first null check skips locking on the common path. The second, under the lock, stops
        // two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // An existing wrapper must point at the activity now attaching. A retained instance
        // re-attached to another activity fails here.
        Preconditions.checkState(
                wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
