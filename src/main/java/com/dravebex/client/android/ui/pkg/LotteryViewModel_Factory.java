/*
 * Builds LotteryViewModel objects from a held ShopEntryApi provider, resolving it on every get.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryViewModel_Factory implements Factory<LotteryViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public LotteryViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public LotteryViewModel get() {
    return newInstance(shopEntryApiProvider.get());
  }

  /**
   * Same as the constructor: wraps the given provider in a new factory.
   */
  public static LotteryViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new LotteryViewModel_Factory(shopEntryApiProvider);
  }

  /**
   * Builds the view model directly from a resolved ShopEntryApi; get funnels through here.
   */
  public static LotteryViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new LotteryViewModel(shopEntryApi);
  }
}
