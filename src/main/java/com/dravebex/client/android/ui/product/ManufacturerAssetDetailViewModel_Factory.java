/*
 * Assembles ManufacturerAssetDetailViewModel from four API clients, ShopApi, UserApi, CommonApi
 * and CommunityApi, each held as a Provider and resolved only when get() runs. create() stores the
 * providers, and get() resolves all four and passes them to newInstance, which calls the
 * constructor.
 */
package com.dravebex.client.android.ui.product;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManufacturerAssetDetailViewModel_Factory implements Factory<ManufacturerAssetDetailViewModel> {
  private final Provider<ShopApi> apiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  public ManufacturerAssetDetailViewModel_Factory(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<CommunityApi> communityApiProvider) {
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public ManufacturerAssetDetailViewModel get() {
    // The four values are fetched in the order ShopApi, UserApi, CommonApi, CommunityApi and
    // passed in that same order to newInstance, matching the constructor's parameter list.
    return newInstance(apiProvider.get(), userApiProvider.get(), commonApiProvider.get(), communityApiProvider.get());
  }

  public static ManufacturerAssetDetailViewModel_Factory create(Provider<ShopApi> apiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<CommunityApi> communityApiProvider) {
    return new ManufacturerAssetDetailViewModel_Factory(apiProvider, userApiProvider, commonApiProvider, communityApiProvider);
  }

  /**
   * Takes already resolved dependencies, so it can be called without any Provider.
   */
  public static ManufacturerAssetDetailViewModel newInstance(ShopApi api, UserApi userApi,
      CommonApi commonApi, CommunityApi communityApi) {
    return new ManufacturerAssetDetailViewModel(api, userApi, commonApi, communityApi);
  }
}
