/*
 * Supplies ReviewListViewModel instances to the dependency graph from a single UserApi provider
 * held since construction.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewListViewModel_Factory implements Factory<ReviewListViewModel> {
  private final Provider<UserApi> apiProvider;

  public ReviewListViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReviewListViewModel get() {
    // Asks the provider for a UserApi on every call, so each get builds a new view model around
    // whatever that provider returns.
    return newInstance(apiProvider.get());
  }

  public static ReviewListViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new ReviewListViewModel_Factory(apiProvider);
  }

  public static ReviewListViewModel newInstance(UserApi api) {
    return new ReviewListViewModel(api);
  }
}
