/*
 * Supplies UploadRepositoryImpl objects for Dagger from an UploadApi provider that is read on each
 * get() call.
 */
package com.sx.business.data.repository;

import com.sx.business.data.remote.api.UploadApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadRepositoryImpl_Factory implements Factory<UploadRepositoryImpl> {
  private final Provider<UploadApi> uploadApiProvider;

  public UploadRepositoryImpl_Factory(Provider<UploadApi> uploadApiProvider) {
    this.uploadApiProvider = uploadApiProvider;
  }

  @Override
  public UploadRepositoryImpl get() {
    // The factory holds no repository, so each call returns a new one built around whatever
    // UploadApi the provider gives back.
    return newInstance(uploadApiProvider.get());
  }

  public static UploadRepositoryImpl_Factory create(Provider<UploadApi> uploadApiProvider) {
    return new UploadRepositoryImpl_Factory(uploadApiProvider);
  }

  public static UploadRepositoryImpl newInstance(UploadApi uploadApi) {
    return new UploadRepositoryImpl(uploadApi);
  }
}
