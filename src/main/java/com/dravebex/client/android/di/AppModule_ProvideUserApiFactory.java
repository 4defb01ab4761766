/*
 * Supplies UserApi to Dagger by resolving an ApiClient from its provider and passing it to
 * AppModule's provideUserApi through the static method below.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideUserApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Each call queries the ApiClient provider again rather than caching its result.
   */
  @Override
  public UserApi get() {
    return provideUserApi(apiClientProvider.get());
  }

  public static AppModule_ProvideUserApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideUserApiFactory(apiClientProvider);
  }

  /**
   * A null module result throws here, so a null UserApi never reaches an injection site.
   */
  public static UserApi provideUserApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserApi(apiClient));
  }
}
