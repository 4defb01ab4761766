/*
 * Supplies CompetitionDetailViewModel instances from four API providers: ShopEntryApi, CommonApi,
 * CommunityApi and UserApi. The providers are stored at construction. Each get call asks every
 * provider for its current object and forwards them to newInstance, which calls the view model
 * constructor. create and the constructor do the same thing, so callers may use either.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.ShopEntryApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitionDetailViewModel_Factory implements Factory<CompetitionDetailViewModel> {
  /**
   * Providers are held rather than resolved objects, so resolution waits until get is called.
   */
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<UserApi> userApiProvider;

  public CompetitionDetailViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<CommunityApi> communityApiProvider,
      Provider<UserApi> userApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.communityApiProvider = communityApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public CompetitionDetailViewModel get() {
    // Argument order here must match newInstance and the view model constructor: shop entry,
    // common, community, user.
    return newInstance(shopEntryApiProvider.get(), commonApiProvider.get(), communityApiProvider.get(), userApiProvider.get());
  }

  public static CompetitionDetailViewModel_Factory create(
      Provider<ShopEntryApi> shopEntryApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<CommunityApi> communityApiProvider, Provider<UserApi> userApiProvider) {
    return new CompetitionDetailViewModel_Factory(shopEntryApiProvider, commonApiProvider, communityApiProvider, userApiProvider);
  }

  public static CompetitionDetailViewModel newInstance(ShopEntryApi shopEntryApi,
      CommonApi commonApi, CommunityApi communityApi, UserApi userApi) {
    return new CompetitionDetailViewModel(shopEntryApi, commonApi, communityApi, userApi);
  }
}
