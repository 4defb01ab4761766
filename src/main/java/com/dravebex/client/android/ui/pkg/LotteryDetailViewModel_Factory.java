/*
 * Builds LotteryDetailViewModel objects from a stored ShopEntryApi provider; get resolves that
 * provider and hands the result to newInstance, which calls the constructor directly.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryDetailViewModel_Factory implements Factory<LotteryDetailViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public LotteryDetailViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public LotteryDetailViewModel get() {
    return newInstance(shopEntryApiProvider.get());
  }

  /**
   * Equivalent to calling the constructor; each call makes a new factory wrapping the given
   * provider.
   */
  public static LotteryDetailViewModel_Factory create(
      Provider<ShopEntryApi> shopEntryApiProvider) {
    return new LotteryDetailViewModel_Factory(shopEntryApiProvider);
  }

  public static LotteryDetailViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new LotteryDetailViewModel(shopEntryApi);
  }
}
