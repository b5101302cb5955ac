/*
 * Creates UnfinishedOrderRepositoryImpl objects for Dagger from a provider of
 * UnfinishedOrderLocalDataSource. The repository depends only on local storage. get() reads the
 * provider and passes the value through newInstance to the constructor.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.storage.UnfinishedOrderLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnfinishedOrderRepositoryImpl_Factory implements Factory<UnfinishedOrderRepositoryImpl> {
  private final Provider<UnfinishedOrderLocalDataSource> localDataSourceProvider;

  public UnfinishedOrderRepositoryImpl_Factory(
      Provider<UnfinishedOrderLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public UnfinishedOrderRepositoryImpl get() {
    // A new repository is built on each call. The provider is consulted each time and its value is
    // passed on unchecked.
    return newInstance(localDataSourceProvider.get());
  }

  public static UnfinishedOrderRepositoryImpl_Factory create(
      Provider<UnfinishedOrderLocalDataSource> localDataSourceProvider) {
    return new UnfinishedOrderRepositoryImpl_Factory(localDataSourceProvider);
  }

  /**
   * Builds the repository directly from a data source the caller already has, skipping the
   * provider.
   */
  public static UnfinishedOrderRepositoryImpl newInstance(
      UnfinishedOrderLocalDataSource localDataSource) {
    return new UnfinishedOrderRepositoryImpl(localDataSource);
  }
}
