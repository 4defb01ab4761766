/*
 * Builds VideoDetailViewModel objects for Dagger: get pulls a CommunityApi and a UserApi from the
 * stored providers and hands them to newInstance, which calls the view model constructor with them
 * in that order.
 */
package com.dravebex.client.android.ui.article;

import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailViewModel_Factory implements Factory<VideoDetailViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<UserApi> userApiProvider;

  public VideoDetailViewModel_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<UserApi> userApiProvider) {
    this.communityApiProvider = communityApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public VideoDetailViewModel get() {
    // A new view model is made on every call, and both providers are queried each time, so their
    // own scoping decides whether the APIs are reused.
    return newInstance(communityApiProvider.get(), userApiProvider.get());
  }

  public static VideoDetailViewModel_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<UserApi> userApiProvider) {
    return new VideoDetailViewModel_Factory(communityApiProvider, userApiProvider);
  }

  public static VideoDetailViewModel newInstance(CommunityApi communityApi, UserApi userApi) {
    return new VideoDetailViewModel(communityApi, userApi);
  }
}
