/*
 * Creates MyReviewsViewModel objects for Dagger. The factory keeps a UserApi provider, and each
 * get call takes one UserApi from it and passes it to the static newInstance, which runs the
 * constructor.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyReviewsViewModel_Factory implements Factory<MyReviewsViewModel> {
  private final Provider<UserApi> apiProvider;

  public MyReviewsViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyReviewsViewModel get() {
    // Each call builds a new view model, and the provider decides whether the same UserApi is
    // handed back every time.
    return newInstance(apiProvider.get());
  }

  public static MyReviewsViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new MyReviewsViewModel_Factory(apiProvider);
  }

  public static MyReviewsViewModel newInstance(UserApi api) {
    return new MyReviewsViewModel(api);
  }
}
