/*
 * Supplies MyShopsViewModel objects built from a ShopEntryApi provider that the factory keeps for
 * its whole lifetime.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyShopsViewModel_Factory implements Factory<MyShopsViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public MyShopsViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public MyShopsViewModel get() {
    // Resolves the provider each time, so repeated get calls give separate view models.
    return newInstance(shopEntryApiProvider.get());
  }

  public static MyShopsViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new MyShopsViewModel_Factory(shopEntryApiProvider);
  }

  /**
   * Direct construction path for callers holding a ShopEntryApi.
   */
  public static MyShopsViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new MyShopsViewModel(shopEntryApi);
  }
}
