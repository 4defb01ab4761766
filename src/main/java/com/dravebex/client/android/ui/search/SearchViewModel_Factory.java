/*
 * Builds a SearchViewModel from seven API clients, each reached through its own Provider. create()
 * wires in the providers once, and get() resolves all seven and hands them to newInstance(), which
 * calls the constructor directly. The argument order is fixed and must match the SearchViewModel
 * constructor exactly.
 */
package com.dravebex.client.android.ui.search;

import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.FishingApi;
import com.dravebex.client.android.data.remote.api.HydrologyApi;
import com.dravebex.client.android.data.remote.api.SecondhandApi;
import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.ShopEntryApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Providers are stored instead of resolved values, so each dependency is looked up only when
   * get() runs, not when the factory is built.
   */
  private final Provider<FishingApi> fishingApiProvider;

  private final Provider<HydrologyApi> hydrologyApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ShopApi> shopApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<ShopEntryApi> shopEntryApiProvider;

  private final Provider<SecondhandApi> secondhandApiProvider;

  public SearchViewModel_Factory(Provider<FishingApi> fishingApiProvider,
      Provider<HydrologyApi> hydrologyApiProvider, Provider<UserApi> userApiProvider,
      Provider<ShopApi> shopApiProvider, Provider<CommunityApi> communityApiProvider,
      Provider<ShopEntryApi> shopEntryApiProvider,
      Provider<SecondhandApi> secondhandApiProvider) {
    this.fishingApiProvider = fishingApiProvider;
    this.hydrologyApiProvider = hydrologyApiProvider;
    this.userApiProvider = userApiProvider;
    this.shopApiProvider = shopApiProvider;
    this.communityApiProvider = communityApiProvider;
    this.shopEntryApiProvider = shopEntryApiProvider;
    this.secondhandApiProvider = secondhandApiProvider;
  }

  @Override
  public SearchViewModel get() {
    // Every call resolves all seven providers from left to right and returns a new view model.
    // Whether the API objects are shared between calls depends on how each provider is scoped, not
    // on this class.
    return newInstance(fishingApiProvider.get(), hydrologyApiProvider.get(), userApiProvider.get(), shopApiProvider.get(), communityApiProvider.get(), shopEntryApiProvider.get(), secondhandApiProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<FishingApi> fishingApiProvider,
      Provider<HydrologyApi> hydrologyApiProvider, Provider<UserApi> userApiProvider,
      Provider<ShopApi> shopApiProvider, Provider<CommunityApi> communityApiProvider,
      Provider<ShopEntryApi> shopEntryApiProvider,
      Provider<SecondhandApi> secondhandApiProvider) {
    return new SearchViewModel_Factory(fishingApiProvider, hydrologyApiProvider, userApiProvider, shopApiProvider, communityApiProvider, shopEntryApiProvider, secondhandApiProvider);
  }

  /**
   * Static entry point that skips the providers, so callers that already hold the instances can
   * build the view model with the same argument order.
   */
  public static SearchViewModel newInstance(FishingApi fishingApi, HydrologyApi hydrologyApi,
      UserApi userApi, ShopApi shopApi, CommunityApi communityApi, ShopEntryApi shopEntryApi,
      SecondhandApi secondhandApi) {
    return new SearchViewModel(fishingApi, hydrologyApi, userApi, shopApi, communityApi, shopEntryApi, secondhandApi);
  }
}
