/*
 * Creates ProductListViewModel for Dagger, fetching a ShopApi from its Provider whenever get() is
 * called.
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListViewModel_Factory implements Factory<ProductListViewModel> {
  private final Provider<ShopApi> apiProvider;

  public ProductListViewModel_Factory(Provider<ShopApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProductListViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Captures the provider unresolved; the ShopApi is first requested in get(), and newInstance
   * then calls the constructor.
   */
  public static ProductListViewModel_Factory create(Provider<ShopApi> apiProvider) {
    return new ProductListViewModel_Factory(apiProvider);
  }

  public static ProductListViewModel newInstance(ShopApi api) {
    return new ProductListViewModel(api);
  }
}
