/*
 * Supplies AuthApi to Dagger by taking an ApiClient from its provider and handing it to
 * AppModule's provideAuthApi, with get() and the static method sharing that one path.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideAuthApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * The ApiClient provider is queried again on every call.
   */
  @Override
  public AuthApi get() {
    return provideAuthApi(apiClientProvider.get());
  }

  public static AppModule_ProvideAuthApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideAuthApiFactory(apiClientProvider);
  }

  /**
   * A null from the module is turned into an exception here rather than injected.
   */
  public static AuthApi provideAuthApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthApi(apiClient));
  }
}
