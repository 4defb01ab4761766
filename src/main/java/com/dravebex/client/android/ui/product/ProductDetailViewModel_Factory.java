/*
 * Builds ProductDetailViewModel from a ShopApi, a UserApi and a CommunityApi, each obtained from
 * its own Provider at get() time. create() only captures the providers, and newInstance runs the
 * constructor once the values are resolved.
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private final Provider<ShopApi> apiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  public ProductDetailViewModel_Factory(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider, Provider<CommunityApi> communityApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Resolves the three providers in constructor order on every call, so each call yields a new
    // ViewModel built from whatever the providers return at that moment.
    return newInstance(apiProvider.get(), userApiProvider.get(), communityApiProvider.get());
  }

  public static ProductDetailViewModel_Factory create(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider, Provider<CommunityApi> communityApiProvider) {
    return new ProductDetailViewModel_Factory(apiProvider, userApiProvider, communityApiProvider);
  }

  /**
   * The parameter order ShopApi, UserApi, CommunityApi mirrors the constructor it calls.
   */
  public static ProductDetailViewModel newInstance(ShopApi api, UserApi userApi,
      CommunityApi communityApi) {
    return new ProductDetailViewModel(api, userApi, communityApi);
  }
}
