/*
 * Provides SecondhandApi to Dagger by resolving an ApiClient from its provider and passing it into
 * AppModule's provideSecondhandApi. Both get() and the static method end at that same module call.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.SecondhandApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSecondhandApiFactory implements Factory<SecondhandApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideSecondhandApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * The ApiClient provider is queried again each time; the factory keeps nothing between calls.
   */
  @Override
  public SecondhandApi get() {
    return provideSecondhandApi(apiClientProvider.get());
  }

  public static AppModule_ProvideSecondhandApiFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideSecondhandApiFactory(apiClientProvider);
  }

  /**
   * checkNotNullFromProvides makes a null module result fail with an exception here.
   */
  public static SecondhandApi provideSecondhandApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSecondhandApi(apiClient));
  }
}
