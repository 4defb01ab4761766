/*
 * Creates ShopPublishViewModel instances for Dagger, resolving the ShopEntryApi dependency through
 * a Provider when get() runs rather than at construction.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopPublishViewModel_Factory implements Factory<ShopPublishViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public ShopPublishViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public ShopPublishViewModel get() {
    return newInstance(shopEntryApiProvider.get());
  }

  public static ShopPublishViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new ShopPublishViewModel_Factory(shopEntryApiProvider);
  }

  /**
   * Static entry point that skips the provider and constructs directly from an already resolved
   * ShopEntryApi; get() routes through it.
   */
  public static ShopPublishViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new ShopPublishViewModel(shopEntryApi);
  }
}
