/*
 * Supplies the KeyboardResourceLocalDataSource binding from a single Context provider, delegating
 * to the LocalDataModule singleton's provideKeyboardResourceLocalDataSource and rejecting a null
 * result.
 */
package com.sx.business.data;

import android.content.Context;

import com.sx.business.data.local.KeyboardResourceLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The download manager and extractor factories in this package both take this type; the Singleton
 * scope is only recorded here, since get() itself calls the module every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LocalDataModule_ProvideKeyboardResourceLocalDataSourceFactory implements Factory<KeyboardResourceLocalDataSource> {
  private final Provider<Context> contextProvider;

  public LocalDataModule_ProvideKeyboardResourceLocalDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyboardResourceLocalDataSource get() {
    return provideKeyboardResourceLocalDataSource(contextProvider.get());
  }

  public static LocalDataModule_ProvideKeyboardResourceLocalDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new LocalDataModule_ProvideKeyboardResourceLocalDataSourceFactory(contextProvider);
  }

  public static KeyboardResourceLocalDataSource provideKeyboardResourceLocalDataSource(
      Context context) {
    // checkNotNullFromProvides throws instead of letting a null data source reach those consumers.
    return Preconditions.checkNotNullFromProvides(LocalDataModule.INSTANCE.provideKeyboardResourceLocalDataSource(context));
  }
}
