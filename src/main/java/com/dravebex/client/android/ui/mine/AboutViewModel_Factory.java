/*
 * Builds AboutViewModel instances for Dagger from one CommonApi provider. get() reads the provider
 * on every call and passes the value to the static newInstance(), so each call yields a new view
 * model.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.CommonApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<CommonApi> apiProvider;

  public AboutViewModel_Factory(Provider<CommonApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AboutViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<CommonApi> apiProvider) {
    return new AboutViewModel_Factory(apiProvider);
  }

  public static AboutViewModel newInstance(CommonApi api) {
    return new AboutViewModel(api);
  }
}
