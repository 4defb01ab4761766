/*
 * Builds VideoPublishViewModel objects for Dagger: get pulls a CommunityApi and a CommonApi from
 * the stored providers and hands them to newInstance, which calls the view model constructor with
 * them in that order.
 */
package com.dravebex.client.android.ui.article;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPublishViewModel_Factory implements Factory<VideoPublishViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  public VideoPublishViewModel_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider) {
    this.communityApiProvider = communityApiProvider;
    this.commonApiProvider = commonApiProvider;
  }

  @Override
  public VideoPublishViewModel get() {
    // A new view model is made on every call, and both providers are queried each time, so their
    // own scoping decides whether the APIs are reused.
    return newInstance(communityApiProvider.get(), commonApiProvider.get());
  }

  public static VideoPublishViewModel_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider) {
    return new VideoPublishViewModel_Factory(communityApiProvider, commonApiProvider);
  }

  public static VideoPublishViewModel newInstance(CommunityApi communityApi, CommonApi commonApi) {
    return new VideoPublishViewModel(communityApi, commonApi);
  }
}
