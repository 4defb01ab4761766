/*
 * Builds an OrderPayViewModel from a single ShopApi provider. create() stores the provider
 * unresolved, and get() resolves it on each call and passes the client to newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPayViewModel_Factory implements Factory<OrderPayViewModel> {
  private final Provider<ShopApi> shopApiProvider;

  public OrderPayViewModel_Factory(Provider<ShopApi> shopApiProvider) {
    this.shopApiProvider = shopApiProvider;
  }

  @Override
  public OrderPayViewModel get() {
    // A fresh lookup on every call: the provider's binding, not this factory, decides whether the
    // ShopApi is shared.
    return newInstance(shopApiProvider.get());
  }

  public static OrderPayViewModel_Factory create(Provider<ShopApi> shopApiProvider) {
    return new OrderPayViewModel_Factory(shopApiProvider);
  }

  /**
   * The parameter is named api but holds the same ShopApi that shopApiProvider supplies.
   */
  public static OrderPayViewModel newInstance(ShopApi api) {
    return new OrderPayViewModel(api);
  }
}
