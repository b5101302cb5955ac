/*
 * Builds MainViewModel instances for Dagger from five providers: keyboard resource download, app
 * update, unfinished order, user local data and user use cases. The constructor and create() only
 * store the providers. Each get() pulls one value from every provider in a fixed order and hands
 * them to newInstance, which calls the MainViewModel constructor. Because newInstance is static, a
 * view model can also be built from plain arguments without any providers.
 */
package com.sx.aikeyboard.ui.main;

import com.sx.business.data.local.storage.UserLocalDataSource;
import com.sx.business.domain.usecase.AndroidAppUpdateUseCase;
import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase;
import com.sx.business.domain.usecase.UnfinishedOrderUseCase;
import com.sx.business.domain.usecase.UserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider;

  private final Provider<AndroidAppUpdateUseCase> androidAppUpdateUserCaseProvider;

  private final Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider;

  private final Provider<UserLocalDataSource> localDataSourceProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public MainViewModel_Factory(
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider,
      Provider<AndroidAppUpdateUseCase> androidAppUpdateUserCaseProvider,
      Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.keyboardResourceDownloadUseCaseProvider = keyboardResourceDownloadUseCaseProvider;
    this.androidAppUpdateUserCaseProvider = androidAppUpdateUserCaseProvider;
    this.unfinishedOrderUseCaseProvider = unfinishedOrderUseCaseProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Every provider is read anew on each call, so what each MainViewModel shares depends on those
    // bindings' scopes. The argument order follows the constructor, and because all five types
    // differ, any mismatch fails to compile.
    return newInstance(keyboardResourceDownloadUseCaseProvider.get(), androidAppUpdateUserCaseProvider.get(), unfinishedOrderUseCaseProvider.get(), localDataSourceProvider.get(), userUseCaseProvider.get());
  }

  /**
   * Each call returns a new factory holding these providers, unlike the shared single instance
   * used by the argument-free key factory.
   */
  public static MainViewModel_Factory create(
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider,
      Provider<AndroidAppUpdateUseCase> androidAppUpdateUserCaseProvider,
      Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new MainViewModel_Factory(keyboardResourceDownloadUseCaseProvider, androidAppUpdateUserCaseProvider, unfinishedOrderUseCaseProvider, localDataSourceProvider, userUseCaseProvider);
  }

  /**
   * No null checks happen here; the values go straight to the constructor.
   */
  public static MainViewModel newInstance(
      KeyboardResourceDownloadUseCase keyboardResourceDownloadUseCase,
      AndroidAppUpdateUseCase androidAppUpdateUserCase,
      UnfinishedOrderUseCase unfinishedOrderUseCase, UserLocalDataSource localDataSource,
      UserUseCase userUseCase) {
    return new MainViewModel(keyboardResourceDownloadUseCase, androidAppUpdateUserCase, unfinishedOrderUseCase, localDataSource, userUseCase);
  }
}
