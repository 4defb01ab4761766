/*
 * Produces MessageApi for Dagger by taking an ApiClient from its provider and passing it to
 * AppModule's provideMessageApi through the static method below.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.MessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMessageApiFactory implements Factory<MessageApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideMessageApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * A new lookup of the ApiClient provider happens on each call; any sharing of instances comes
   * from how that provider is set up.
   */
  @Override
  public MessageApi get() {
    return provideMessageApi(apiClientProvider.get());
  }

  public static AppModule_ProvideMessageApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideMessageApiFactory(apiClientProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static MessageApi provideMessageApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMessageApi(apiClient));
  }
}
