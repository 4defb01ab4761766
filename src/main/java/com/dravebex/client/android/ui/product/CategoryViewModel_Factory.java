/*
 * Builds CategoryViewModel for Dagger, drawing its ShopApi from a Provider each time get() is
 * invoked.
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<ShopApi> apiProvider;

  public CategoryViewModel_Factory(Provider<ShopApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CategoryViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Stores the provider as given; it is first resolved when get() runs, not here.
   */
  public static CategoryViewModel_Factory create(Provider<ShopApi> apiProvider) {
    return new CategoryViewModel_Factory(apiProvider);
  }

  public static CategoryViewModel newInstance(ShopApi api) {
    return new CategoryViewModel(api);
  }
}
