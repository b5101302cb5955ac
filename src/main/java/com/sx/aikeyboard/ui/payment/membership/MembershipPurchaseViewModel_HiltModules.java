/*
 * Two Dagger modules register MembershipPurchaseViewModel with Hilt's view model map. KeyModule,
 * in the activity-retained component, adds the class to the set of known keys. BindsModule, in the
 * view model component, maps the same class key to an instance that the Hilt factory can create.
 */
package com.sx.aikeyboard.ui.payment.membership;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = MembershipPurchaseViewModel.class
)
public final class MembershipPurchaseViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MembershipPurchaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the key being present is what counts.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MembershipPurchaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MembershipPurchaseViewModel vm);
  }
}
