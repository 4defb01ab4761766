/*
 * Supplies ShopDetailViewModel instances from four providers, for ShopEntryApi, UserApi, CommonApi
 * and CommunityApi, stored at construction. Each get asks all four for their objects and forwards
 * them to newInstance, which calls the constructor. create is an alternative to the constructor.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.ShopEntryApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailViewModel_Factory implements Factory<ShopDetailViewModel> {
  /**
   * Holding providers rather than resolved APIs leaves resolution until get is called.
   */
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  public ShopDetailViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<CommunityApi> communityApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
    this.userApiProvider = userApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public ShopDetailViewModel get() {
    // Arguments follow the order shop entry, user, common, community, matching newInstance and the
    // view model constructor; this order differs from the competition detail factory, so copying
    // code between the two needs care.
    return newInstance(shopEntryApiProvider.get(), userApiProvider.get(), commonApiProvider.get(), communityApiProvider.get());
  }

  public static ShopDetailViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<CommunityApi> communityApiProvider) {
    return new ShopDetailViewModel_Factory(shopEntryApiProvider, userApiProvider, commonApiProvider, communityApiProvider);
  }

  public static ShopDetailViewModel newInstance(ShopEntryApi shopEntryApi, UserApi userApi,
      CommonApi commonApi, CommunityApi communityApi) {
    return new ShopDetailViewModel(shopEntryApi, userApi, commonApi, communityApi);
  }
}
