/*
 * Builds MySpotsViewModel objects for Dagger from a single UserApi provider. get() resolves the
 * API and passes it to newInstance, and create wraps a provider in a new factory.
 */
package com.dravebex.client.android.ui.fishing;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySpotsViewModel_Factory implements Factory<MySpotsViewModel> {
  private final Provider<UserApi> apiProvider;

  public MySpotsViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MySpotsViewModel get() {
    // The provider is read on every call, so each get() returns a new view model.
    return newInstance(apiProvider.get());
  }

  public static MySpotsViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new MySpotsViewModel_Factory(apiProvider);
  }

  /**
   * Builds the view model directly from an already-resolved UserApi.
   */
  public static MySpotsViewModel newInstance(UserApi api) {
    return new MySpotsViewModel(api);
  }
}
