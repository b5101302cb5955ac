/*
 * Creates KeyboardResourceLocalDataSource objects for the dependency graph from a single Context
 * provider. get() fetches the Context again and calls newInstance, which runs the constructor.
 * Because the scope metadata is empty, every request gets a fresh data source. The extractor and
 * download manager factories depend on this type through their own providers.
 */
package com.sx.business.data.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardResourceLocalDataSource_Factory implements Factory<KeyboardResourceLocalDataSource> {
  private final Provider<Context> contextProvider;

  public KeyboardResourceLocalDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyboardResourceLocalDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static KeyboardResourceLocalDataSource_Factory create(Provider<Context> contextProvider) {
    return new KeyboardResourceLocalDataSource_Factory(contextProvider);
  }

  public static KeyboardResourceLocalDataSource newInstance(Context context) {
    return new KeyboardResourceLocalDataSource(context);
  }
}
