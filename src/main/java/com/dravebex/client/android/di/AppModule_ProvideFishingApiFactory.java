/*
 * Produces FishingApi for Dagger: get() obtains an ApiClient from the stored provider and passes
 * it to the static provideFishingApi, which calls AppModule's matching method.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.FishingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFishingApiFactory implements Factory<FishingApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideFishingApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Each call queries the ApiClient provider again rather than keeping an earlier result.
   */
  @Override
  public FishingApi get() {
    return provideFishingApi(apiClientProvider.get());
  }

  public static AppModule_ProvideFishingApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideFishingApiFactory(apiClientProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into an exception instead of an injected
   * null.
   */
  public static FishingApi provideFishingApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFishingApi(apiClient));
  }
}
