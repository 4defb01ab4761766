/*
 * Yields CommunityApi for Dagger by resolving an ApiClient from its provider and passing it
 * through AppModule's provideCommunityApi. The static method lets code with an ApiClient already
 * in hand skip the factory.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.CommunityApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCommunityApiFactory implements Factory<CommunityApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideCommunityApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * The provider is asked for an ApiClient each time this runs.
   */
  @Override
  public CommunityApi get() {
    return provideCommunityApi(apiClientProvider.get());
  }

  public static AppModule_ProvideCommunityApiFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideCommunityApiFactory(apiClientProvider);
  }

  /**
   * A null returned by the module throws here, so injection sites never see null.
   */
  public static CommunityApi provideCommunityApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCommunityApi(apiClient));
  }
}
