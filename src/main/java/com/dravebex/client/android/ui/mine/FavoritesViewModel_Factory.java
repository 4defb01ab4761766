/*
 * Builds FavoritesViewModel instances for Dagger from one UserApi provider. get() reads the
 * provider on each call and passes the value to the static newInstance(), which calls the
 * constructor, so every call gives a new view model.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<UserApi> apiProvider;

  public FavoritesViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static FavoritesViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new FavoritesViewModel_Factory(apiProvider);
  }

  public static FavoritesViewModel newInstance(UserApi api) {
    return new FavoritesViewModel(api);
  }
}
