/*
 * Provides CommonApi to Dagger by resolving an ApiClient and passing it to AppModule's
 * provideCommonApi; create() and the constructor are two ways to build the same factory.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.CommonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCommonApiFactory implements Factory<CommonApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideCommonApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Every call fetches a fresh ApiClient from its provider and builds through the static method
   * below.
   */
  @Override
  public CommonApi get() {
    return provideCommonApi(apiClientProvider.get());
  }

  public static AppModule_ProvideCommonApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideCommonApiFactory(apiClientProvider);
  }

  /**
   * The module's result is checked, so a null return throws instead of being injected.
   */
  public static CommonApi provideCommonApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCommonApi(apiClient));
  }
}
