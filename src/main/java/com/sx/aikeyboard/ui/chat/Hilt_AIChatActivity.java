/*
 * Base activity that connects AIChatActivity to Hilt. The constructor registers a context
 * listener, and ComponentActivity calls it during onCreate, so inject runs before
 * initSavedStateHandle. The injected flag limits injection to one pass per instance. The component
 * manager is created on first use under a lock. When the application is a Hilt application,
 * onCreate gets the SavedStateHandleHolder and, if it is invalid, gives it the default creation
 * extras so that view models from the Hilt-aware factory can get a SavedStateHandle; onDestroy
 * clears the holder.
 */
package com.sx.aikeyboard.ui.chat;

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

public abstract class Hilt_AIChatActivity extends AutoViewBindingActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager set inside the lock is seen by threads that read it without the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_AIChatActivity() {
    registerContextListener();
  }

  public void inject() {
    // The flag is set before injecting, so a repeated or re-entrant call does not inject a second
    // time.
    if (!injected) {
      injected = true;
      ((AIChatActivity_GeneratedInjector) generatedComponent()).injectAIChatActivity(UnsafeCasts.<AIChatActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder stays null when the application is not a GeneratedComponentManager, so this check
    // is needed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Called only once, from componentManager under the lock; subclasses may override it to supply a
   * different manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: the first test avoids the lock once the manager exists, and the second stops
    // two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Ensure the HiltViewModelFactory is ready for use via #getDefaultViewModelProviderFactory()
  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder is invalid, so a valid holder keeps its existing
      // extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models Hilt knows about are built by Hilt, and all
    // other view models go to the default factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
