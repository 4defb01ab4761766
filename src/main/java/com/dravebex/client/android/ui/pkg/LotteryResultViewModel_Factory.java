/*
 * Creates LotteryResultViewModel instances; the factory stores a ShopEntryApi provider, and get
 * passes what that provider returns into newInstance.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryResultViewModel_Factory implements Factory<LotteryResultViewModel> {
  /**
   * Kept as a provider so the ShopEntryApi is resolved at each get rather than when the factory is
   * built.
   */
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public LotteryResultViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public LotteryResultViewModel get() {
    return newInstance(shopEntryApiProvider.get());
  }

  public static LotteryResultViewModel_Factory create(
      Provider<ShopEntryApi> shopEntryApiProvider) {
    return new LotteryResultViewModel_Factory(shopEntryApiProvider);
  }

  public static LotteryResultViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new LotteryResultViewModel(shopEntryApi);
  }
}
