/*
 * Builds PublishViewModel objects for Dagger: get pulls a CommunityApi and a CommonApi from the
 * stored providers and hands them to newInstance, which calls the view model constructor with them
 * in that order.
 */
package com.dravebex.client.android.ui.article;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishViewModel_Factory implements Factory<PublishViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  public PublishViewModel_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider) {
    this.communityApiProvider = communityApiProvider;
    this.commonApiProvider = commonApiProvider;
  }

  @Override
  public PublishViewModel get() {
    // A new view model is made on every call, and both providers are queried each time, so their
    // own scoping decides whether the APIs are reused.
    return newInstance(communityApiProvider.get(), commonApiProvider.get());
  }

  public static PublishViewModel_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider) {
    return new PublishViewModel_Factory(communityApiProvider, commonApiProvider);
  }

  public static PublishViewModel newInstance(CommunityApi communityApi, CommonApi commonApi) {
    return new PublishViewModel(communityApi, commonApi);
  }
}
