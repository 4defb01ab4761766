/*
 * Builds MyPostsViewModel instances for Dagger from one UserApi provider. get() reads the provider
 * each time and passes the value to the static newInstance(), so every call produces a separate
 * view model.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPostsViewModel_Factory implements Factory<MyPostsViewModel> {
  private final Provider<UserApi> apiProvider;

  public MyPostsViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyPostsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static MyPostsViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new MyPostsViewModel_Factory(apiProvider);
  }

  public static MyPostsViewModel newInstance(UserApi api) {
    return new MyPostsViewModel(api);
  }
}
