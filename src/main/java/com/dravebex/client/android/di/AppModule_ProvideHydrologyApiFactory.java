/*
 * Supplies HydrologyApi to Dagger by resolving an ApiClient and handing it to AppModule's
 * provideHydrologyApi. get() and the static method follow one path, and the static one also serves
 * callers that already hold an ApiClient.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.HydrologyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHydrologyApiFactory implements Factory<HydrologyApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideHydrologyApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * This holds no state besides the provider, which is consulted anew on every call.
   */
  @Override
  public HydrologyApi get() {
    return provideHydrologyApi(apiClientProvider.get());
  }

  public static AppModule_ProvideHydrologyApiFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideHydrologyApiFactory(apiClientProvider);
  }

  /**
   * The null check makes a null module result fail here with an exception.
   */
  public static HydrologyApi provideHydrologyApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHydrologyApi(apiClient));
  }
}
