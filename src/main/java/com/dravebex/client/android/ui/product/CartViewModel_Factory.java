/*
 * Creates CartViewModel for Dagger with a ShopApi taken from the stored Provider at each get().
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<ShopApi> apiProvider;

  public CartViewModel_Factory(Provider<ShopApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CartViewModel get() {
    // Nothing is cached here: each call builds a new CartViewModel, so repeated calls yield
    // distinct objects.
    return newInstance(apiProvider.get());
  }

  public static CartViewModel_Factory create(Provider<ShopApi> apiProvider) {
    return new CartViewModel_Factory(apiProvider);
  }

  public static CartViewModel newInstance(ShopApi api) {
    return new CartViewModel(api);
  }
}
