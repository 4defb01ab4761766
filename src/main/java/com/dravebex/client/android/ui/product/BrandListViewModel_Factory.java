/*
 * Produces BrandListViewModel for Dagger, resolving its ShopApi through the held Provider on each
 * get().
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandListViewModel_Factory implements Factory<BrandListViewModel> {
  private final Provider<ShopApi> apiProvider;

  public BrandListViewModel_Factory(Provider<ShopApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BrandListViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static BrandListViewModel_Factory create(Provider<ShopApi> apiProvider) {
    return new BrandListViewModel_Factory(apiProvider);
  }

  /**
   * Builds the ViewModel from a ShopApi already in hand; get() and any direct caller share this
   * path.
   */
  public static BrandListViewModel newInstance(ShopApi api) {
    return new BrandListViewModel(api);
  }
}
