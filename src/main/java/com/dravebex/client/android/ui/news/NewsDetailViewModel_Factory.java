/*
 * Builds a NewsDetailViewModel from three API clients that arrive as providers. create() only
 * stores the providers, and nothing is resolved until get() runs. get() then takes one value from
 * each provider and hands them to newInstance, which calls the constructor directly.
 */
package com.dravebex.client.android.ui.news;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDetailViewModel_Factory implements Factory<NewsDetailViewModel> {
  private final Provider<CommonApi> commonApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CommunityApi> communityApiProvider;

  public NewsDetailViewModel_Factory(Provider<CommonApi> commonApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommunityApi> communityApiProvider) {
    this.commonApiProvider = commonApiProvider;
    this.userApiProvider = userApiProvider;
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public NewsDetailViewModel get() {
    // Each provider is asked again on every call, so whether two view models share an API client
    // depends on how that binding is scoped. The argument order must stay CommonApi, UserApi,
    // CommunityApi to match newInstance.
    return newInstance(commonApiProvider.get(), userApiProvider.get(), communityApiProvider.get());
  }

  public static NewsDetailViewModel_Factory create(Provider<CommonApi> commonApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommunityApi> communityApiProvider) {
    return new NewsDetailViewModel_Factory(commonApiProvider, userApiProvider, communityApiProvider);
  }

  /**
   * Lets a caller that already holds the three clients build the view model without going through
   * providers.
   */
  public static NewsDetailViewModel newInstance(CommonApi commonApi, UserApi userApi,
      CommunityApi communityApi) {
    return new NewsDetailViewModel(commonApi, userApi, communityApi);
  }
}
