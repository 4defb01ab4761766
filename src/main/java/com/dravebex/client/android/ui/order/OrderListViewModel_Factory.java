/*
 * Builds an OrderListViewModel from one ShopApi provider. create() keeps the provider unresolved,
 * and each get() resolves it and forwards the client to newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListViewModel_Factory implements Factory<OrderListViewModel> {
  private final Provider<ShopApi> apiProvider;

  public OrderListViewModel_Factory(Provider<ShopApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OrderListViewModel get() {
    // The provider is asked again on every call, so the binding's scope decides whether view
    // models share a ShopApi.
    return newInstance(apiProvider.get());
  }

  public static OrderListViewModel_Factory create(Provider<ShopApi> apiProvider) {
    return new OrderListViewModel_Factory(apiProvider);
  }

  /**
   * Direct construction from an existing ShopApi.
   */
  public static OrderListViewModel newInstance(ShopApi api) {
    return new OrderListViewModel(api);
  }
}
