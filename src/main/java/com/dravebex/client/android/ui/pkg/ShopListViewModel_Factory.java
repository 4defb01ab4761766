/*
 * Builds ShopListViewModel for Dagger by pulling a ShopEntryApi from the stored provider each time
 * get() is called.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopListViewModel_Factory implements Factory<ShopListViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public ShopListViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public ShopListViewModel get() {
    // The provider is queried on every call, so whether instances share one ShopEntryApi depends
    // on how that provider is scoped.
    return newInstance(shopEntryApiProvider.get());
  }

  public static ShopListViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new ShopListViewModel_Factory(shopEntryApiProvider);
  }

  public static ShopListViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new ShopListViewModel(shopEntryApi);
  }
}
