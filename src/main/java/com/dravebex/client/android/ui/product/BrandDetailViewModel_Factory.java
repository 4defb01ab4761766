/*
 * Builds BrandDetailViewModel from a ShopApi and a UserApi, each fetched from its own Provider
 * when get() is called.
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandDetailViewModel_Factory implements Factory<BrandDetailViewModel> {
  private final Provider<ShopApi> apiProvider;

  private final Provider<UserApi> userApiProvider;

  public BrandDetailViewModel_Factory(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public BrandDetailViewModel get() {
    // Argument order must match newInstance and the BrandDetailViewModel constructor: ShopApi
    // first, then UserApi.
    return newInstance(apiProvider.get(), userApiProvider.get());
  }

  /**
   * Wraps the two providers without resolving them; nothing is fetched until get().
   */
  public static BrandDetailViewModel_Factory create(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider) {
    return new BrandDetailViewModel_Factory(apiProvider, userApiProvider);
  }

  public static BrandDetailViewModel newInstance(ShopApi api, UserApi userApi) {
    return new BrandDetailViewModel(api, userApi);
  }
}
