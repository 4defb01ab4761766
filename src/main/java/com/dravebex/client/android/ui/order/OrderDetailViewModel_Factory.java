/*
 * Builds an OrderDetailViewModel from a ShopApi provider and a CommonApi provider. create() stores
 * both providers unresolved. get() resolves them in constructor order and passes the clients to
 * newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  /**
   * Holds the ShopApi provider even though its name says only "api". It is passed first, ahead of
   * the CommonApi provider.
   */
  private final Provider<ShopApi> apiProvider;

  private final Provider<CommonApi> commonApiProvider;

  public OrderDetailViewModel_Factory(Provider<ShopApi> apiProvider,
      Provider<CommonApi> commonApiProvider) {
    this.apiProvider = apiProvider;
    this.commonApiProvider = commonApiProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    // Each call resolves both providers again, so the bindings' scopes decide whether clients are
    // shared.
    return newInstance(apiProvider.get(), commonApiProvider.get());
  }

  public static OrderDetailViewModel_Factory create(Provider<ShopApi> apiProvider,
      Provider<CommonApi> commonApiProvider) {
    return new OrderDetailViewModel_Factory(apiProvider, commonApiProvider);
  }

  /**
   * Builds the view model directly from clients the caller already has.
   */
  public static OrderDetailViewModel newInstance(ShopApi api, CommonApi commonApi) {
    return new OrderDetailViewModel(api, commonApi);
  }
}
