/*
 * Supplies the UserLocalDataSource binding with no dependencies, delegating each get() to the
 * LocalDataModule singleton and throwing if it returns null.
 */
package com.sx.business.data;

import com.sx.business.data.local.storage.UserLocalDataSource;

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
public final class LocalDataModule_ProvideUserLocalDataSourceFactory implements Factory<UserLocalDataSource> {
  @Override
  public UserLocalDataSource get() {
    return provideUserLocalDataSource();
  }

  // Returns the shared stateless factory rather than a new object each time.
  public static LocalDataModule_ProvideUserLocalDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserLocalDataSource provideUserLocalDataSource() {
    return Preconditions.checkNotNullFromProvides(LocalDataModule.INSTANCE.provideUserLocalDataSource());
  }

  public static final class InstanceHolder {
    /**
     * Built on first access to InstanceHolder under JVM class initialisation rules, so concurrent
     * first calls still see one instance.
     */
    static final LocalDataModule_ProvideUserLocalDataSourceFactory INSTANCE = new LocalDataModule_ProvideUserLocalDataSourceFactory();
  }
}
