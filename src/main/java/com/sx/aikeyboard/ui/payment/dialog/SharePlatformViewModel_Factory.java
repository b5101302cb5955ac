/*
 * Dagger factory that builds SharePlatformViewModel with its no-argument constructor; it holds no
 * state, so create returns the one shared instance kept in InstanceHolder.
 */
package com.sx.aikeyboard.ui.payment.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharePlatformViewModel_Factory implements Factory<SharePlatformViewModel> {
  @Override
  public SharePlatformViewModel get() {
    // Each call builds a new view model; nothing is cached here.
    return newInstance();
  }

  public static SharePlatformViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharePlatformViewModel newInstance() {
    return new SharePlatformViewModel();
  }

  public static final class InstanceHolder {
    static final SharePlatformViewModel_Factory INSTANCE = new SharePlatformViewModel_Factory();
  }
}
