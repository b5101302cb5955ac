/*
 * Base bottom-sheet dialog that performs Hilt injection for ChatTargetEditBottomSheetDialog. Both
 * onAttach overloads first build a Hilt context wrapper around the host context, once, and then
 * call injectIfNeeded(). injectIfNeeded() reaches the fragment component through a lazily created
 * FragmentComponentManager. getContext() and onGetLayoutInflater() hand out wrapped contexts tied
 * to this fragment, and the default ViewModel factory is wrapped so that Hilt can provide
 * ViewModels.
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

import com.sx.android.framework.base.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatTargetEditBottomSheetDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * The component manager for this fragment.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector runs, so attaching through both onAttach overloads still
     * injects only once.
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
     * Only the first call builds the wrapper and caches the flag. Later calls keep them, and
     * onAttach(Activity) relies on that to detect a different host.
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

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ChatTargetEditBottomSheetDialog_GeneratedInjector) generatedComponent())
                    .injectChatTargetEditBottomSheetDialog(UnsafeCasts.<ChatTargetEditBottomSheetDialog>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, the base context is null and the flag is still false, so null is
        // returned. If the fix was found disabled at attach, the earlier wrapper is returned even
        // after the base context is gone.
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
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a Hilt wrapper so that views inflated by this dialog get a
        // context bound to the fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read avoids the lock once the manager exists, and
        // the locked recheck keeps racing threads from building two managers.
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
        // A wrapper left over from an earlier attach must belong to this same activity.
        // Re-attaching a retained instance to a new activity fails this check.
        Preconditions.checkState(
                wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set up before injection, so injected code already sees the Hilt context.
        ensureComponentContext();
        injectIfNeeded();
    }
}
