/*
 * Produces ShopEntryApi for Dagger: get() pulls an ApiClient from its provider and routes it
 * through the static provideShopEntryApi, which calls AppModule's matching method.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShopEntryApiFactory implements Factory<ShopEntryApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideShopEntryApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * The factory stores only the provider, so each call performs a fresh ApiClient lookup.
   */
  @Override
  public ShopEntryApi get() {
    return provideShopEntryApi(apiClientProvider.get());
  }

  public static AppModule_ProvideShopEntryApiFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideShopEntryApiFactory(apiClientProvider);
  }

  /**
   * A null from the module is rejected here with an exception, keeping null out of any injection
   * site.
   */
  public static ShopEntryApi provideShopEntryApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideShopEntryApi(apiClient));
  }
}
