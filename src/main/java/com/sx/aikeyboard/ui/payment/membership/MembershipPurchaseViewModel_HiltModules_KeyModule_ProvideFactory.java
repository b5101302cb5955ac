/*
 * Factory for KeyModule's marker value; it holds no state, so create returns one shared instance
 * from InstanceHolder, and get delegates to KeyModule.provide.
 */
package com.sx.aikeyboard.ui.payment.membership;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MembershipPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean true from provide is autoboxed to Boolean here.
    return provide();
  }

  public static MembershipPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MembershipPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final MembershipPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MembershipPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
