/*
 * Produces LotteryListViewModel objects, with a ShopEntryApi provider as the only dependency held
 * between calls.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryListViewModel_Factory implements Factory<LotteryListViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public LotteryListViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public LotteryListViewModel get() {
    // Each get resolves the provider anew and builds a fresh view model; nothing is cached in this
    // factory.
    return newInstance(shopEntryApiProvider.get());
  }

  public static LotteryListViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new LotteryListViewModel_Factory(shopEntryApiProvider);
  }

  /**
   * Usable without a factory when a ShopEntryApi is already at hand.
   */
  public static LotteryListViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new LotteryListViewModel(shopEntryApi);
  }
}
