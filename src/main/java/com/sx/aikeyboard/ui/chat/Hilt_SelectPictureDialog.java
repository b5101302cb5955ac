/*
 * Base bottom-sheet dialog fragment that connects SelectPictureDialog to Hilt. On either onAttach
 * overload it makes a context wrapper around the host context that carries the fragment's
 * component, then injects once. getContext returns that wrapper, and onGetLayoutInflater clones
 * the inflater with a similar wrapper, so views the fragment inflates see its component. The
 * component manager is created on first use with double-checked locking. The wrapper is built once
 * and reused on later attaches.
 */
package com.sx.aikeyboard.ui.chat;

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

public abstract class Hilt_SelectPictureDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read when the wrapper is made. If true, getContext keeps returning the wrapper even after the
   * fragment is detached.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public final FragmentComponentManager componentManager() {
    // Same double-checked pattern as the activity base: the volatile field plus the lock give one
    // manager per fragment.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final void ensureComponentContext() {
    // The wrapper and the flag are set together only on the first call, from the host context
    // current at that time.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached, super.getContext() is null, so this returns null instead of the cached
    // wrapper unless the fix flag is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Passes on the first attach because the wrapper is null. A later attach must resolve to the
    // same activity, or checkState fails with the given message.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Both attach paths do the same two steps; the injected flag makes sure a second onAttach call
    // does not inject again.
    inject();
  }

  public void inject() {
    if (!injected) {
      // Casts the fragment component to its entry point and injects the concrete
      // SelectPictureDialog.
      injected = true;
      ((SelectPictureDialog_GeneratedInjector) generatedComponent()).injectSelectPictureDialog(UnsafeCasts.<SelectPictureDialog>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext keeps the parent inflater's settings but swaps in a wrapper, so inflated
    // views get a context that can reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
