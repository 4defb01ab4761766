/*
 * Produces BlindBoxApi for Dagger: get() pulls an ApiClient from the stored provider and routes it
 * through the static provideBlindBoxApi, which defers to AppModule's method of the same name.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.BlindBoxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBlindBoxApiFactory implements Factory<BlindBoxApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideBlindBoxApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * No caching here; each call resolves the ApiClient provider anew.
   */
  @Override
  public BlindBoxApi get() {
    return provideBlindBoxApi(apiClientProvider.get());
  }

  public static AppModule_ProvideBlindBoxApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideBlindBoxApiFactory(apiClientProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null module result with an exception.
   */
  public static BlindBoxApi provideBlindBoxApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBlindBoxApi(apiClient));
  }
}
