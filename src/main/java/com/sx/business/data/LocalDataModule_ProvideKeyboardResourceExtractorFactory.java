/*
 * Supplies a KeyboardResourceExtractor binding from a Context and a
 * KeyboardResourceLocalDataSource: get() resolves each provider and passes both values to the
 * static provideKeyboardResourceExtractor, which delegates to the LocalDataModule singleton.
 */
package com.sx.business.data;

import android.content.Context;

import com.sx.business.data.local.KeyboardResourceExtractor;
import com.sx.business.data.local.KeyboardResourceLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class LocalDataModule_ProvideKeyboardResourceExtractorFactory implements Factory<KeyboardResourceExtractor> {
  // Both providers are stored unresolved; neither is asked for a value until get() runs.
  private final Provider<Context> contextProvider;

  private final Provider<KeyboardResourceLocalDataSource> localDataSourceProvider;

  public LocalDataModule_ProvideKeyboardResourceExtractorFactory(
      Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public KeyboardResourceExtractor get() {
    // The context provider is read first, then the data source provider, since Java evaluates
    // arguments left to right; a failing provider stops the call before the module runs.
    return provideKeyboardResourceExtractor(contextProvider.get(), localDataSourceProvider.get());
  }

  public static LocalDataModule_ProvideKeyboardResourceExtractorFactory create(
      Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    return new LocalDataModule_ProvideKeyboardResourceExtractorFactory(contextProvider, localDataSourceProvider);
  }

  public static KeyboardResourceExtractor provideKeyboardResourceExtractor(Context context,
      KeyboardResourceLocalDataSource localDataSource) {
    // A null from the module is turned into an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(LocalDataModule.INSTANCE.provideKeyboardResourceExtractor(context, localDataSource));
  }
}
