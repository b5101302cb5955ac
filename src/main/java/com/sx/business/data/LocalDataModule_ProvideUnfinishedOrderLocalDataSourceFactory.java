/*
 * Supplies the UnfinishedOrderLocalDataSource binding with no dependencies: get() calls the static
 * method, which asks the LocalDataModule singleton and throws on a null result.
 */
package com.sx.business.data;

import com.sx.business.data.local.storage.UnfinishedOrderLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class LocalDataModule_ProvideUnfinishedOrderLocalDataSourceFactory implements Factory<UnfinishedOrderLocalDataSource> {
  @Override
  public UnfinishedOrderLocalDataSource get() {
    return provideUnfinishedOrderLocalDataSource();
  }

  // With no state to hold, create returns one shared factory instead of building a new one each
  // time.
  public static LocalDataModule_ProvideUnfinishedOrderLocalDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnfinishedOrderLocalDataSource provideUnfinishedOrderLocalDataSource() {
    return Preconditions.checkNotNullFromProvides(LocalDataModule.INSTANCE.provideUnfinishedOrderLocalDataSource());
  }

  // Holder class: INSTANCE is built when InstanceHolder is first initialised, which happens on the
  // first create call.
  public static final class InstanceHolder {
    static final LocalDataModule_ProvideUnfinishedOrderLocalDataSourceFactory INSTANCE = new LocalDataModule_ProvideUnfinishedOrderLocalDataSourceFactory();
  }
}
