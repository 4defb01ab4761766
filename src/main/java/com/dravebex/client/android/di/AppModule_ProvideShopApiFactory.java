/*
 * Supplies ShopApi to Dagger by taking an ApiClient from its provider and handing it to
 * AppModule's provideShopApi through the static method.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShopApiFactory implements Factory<ShopApi> {
  private final Provider<ApiClient> apiClientProvider;

  public AppModule_ProvideShopApiFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Every call resolves the ApiClient anew instead of reusing an earlier one.
   */
  @Override
  public ShopApi get() {
    return provideShopApi(apiClientProvider.get());
  }

  public static AppModule_ProvideShopApiFactory create(Provider<ApiClient> apiClientProvider) {
    return new AppModule_ProvideShopApiFactory(apiClientProvider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into an exception rather than an injected
   * null.
   */
  public static ShopApi provideShopApi(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideShopApi(apiClient));
  }
}
