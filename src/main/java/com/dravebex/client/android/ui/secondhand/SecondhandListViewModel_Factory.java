/*
 * Supplies SecondhandListViewModel instances built from the secondhand API, the shop API and the
 * Application, resolved from providers on demand. get() and newInstance() share one argument
 * order, which must match the view model's constructor.
 */
package com.dravebex.client.android.ui.secondhand;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.SecondhandApi;
import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondhandListViewModel_Factory implements Factory<SecondhandListViewModel> {
  private final Provider<SecondhandApi> apiProvider;

  private final Provider<ShopApi> shopApiProvider;

  private final Provider<Application> applicationProvider;

  public SecondhandListViewModel_Factory(Provider<SecondhandApi> apiProvider,
      Provider<ShopApi> shopApiProvider, Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.shopApiProvider = shopApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecondhandListViewModel get() {
    // Each call resolves all three providers and constructs a new view model; no instance is
    // cached here.
    return newInstance(apiProvider.get(), shopApiProvider.get(), applicationProvider.get());
  }

  public static SecondhandListViewModel_Factory create(Provider<SecondhandApi> apiProvider,
      Provider<ShopApi> shopApiProvider, Provider<Application> applicationProvider) {
    return new SecondhandListViewModel_Factory(apiProvider, shopApiProvider, applicationProvider);
  }

  /**
   * Lets callers construct the view model directly when they already hold the dependencies.
   */
  public static SecondhandListViewModel newInstance(SecondhandApi api, ShopApi shopApi,
      Application application) {
    return new SecondhandListViewModel(api, shopApi, application);
  }
}
