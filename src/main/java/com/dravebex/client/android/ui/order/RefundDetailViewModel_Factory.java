/*
 * Builds a RefundDetailViewModel from a UserApi provider and a ShopApi provider. create() stores
 * both providers unresolved. get() resolves them in constructor order and hands the clients to
 * newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundDetailViewModel_Factory implements Factory<RefundDetailViewModel> {
  /**
   * Holds the UserApi provider despite the generic name. It goes first in every call, ahead of
   * ShopApi.
   */
  private final Provider<UserApi> apiProvider;

  private final Provider<ShopApi> shopApiProvider;

  public RefundDetailViewModel_Factory(Provider<UserApi> apiProvider,
      Provider<ShopApi> shopApiProvider) {
    this.apiProvider = apiProvider;
    this.shopApiProvider = shopApiProvider;
  }

  @Override
  public RefundDetailViewModel get() {
    // Both providers are resolved again on each call. The order must stay UserApi, then ShopApi,
    // to match newInstance.
    return newInstance(apiProvider.get(), shopApiProvider.get());
  }

  public static RefundDetailViewModel_Factory create(Provider<UserApi> apiProvider,
      Provider<ShopApi> shopApiProvider) {
    return new RefundDetailViewModel_Factory(apiProvider, shopApiProvider);
  }

  /**
   * Construction path for callers that already hold both clients.
   */
  public static RefundDetailViewModel newInstance(UserApi api, ShopApi shopApi) {
    return new RefundDetailViewModel(api, shopApi);
  }
}
