/*
 * Builds HomeViewModel objects for Dagger from a Context provider and a CommonApi provider. get()
 * resolves both on each call and passes them, context first, to newInstance. create wraps the
 * providers in a new factory.
 */
package com.dravebex.client.android.ui.home;

import android.content.Context;

import com.dravebex.client.android.data.remote.api.CommonApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * The view model receives a Context, not an Application.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonApi> commonApiProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonApi> commonApiProvider) {
    this.contextProvider = contextProvider;
    this.commonApiProvider = commonApiProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call resolves both providers again, so every get() produces a new HomeViewModel.
    return newInstance(contextProvider.get(), commonApiProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonApi> commonApiProvider) {
    return new HomeViewModel_Factory(contextProvider, commonApiProvider);
  }

  public static HomeViewModel newInstance(Context context, CommonApi commonApi) {
    // Parameter order follows the HomeViewModel constructor: context, then the common API.
    return new HomeViewModel(context, commonApi);
  }
}
