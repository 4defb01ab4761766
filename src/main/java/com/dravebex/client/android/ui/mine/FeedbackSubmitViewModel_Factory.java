/*
 * Builds FeedbackSubmitViewModel instances for Dagger from a CommonApi provider and an Application
 * provider. get() pulls one value from each and passes them to newInstance(), which calls the
 * constructor with the api first and the app second.
 */
package com.dravebex.client.android.ui.mine;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.CommonApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackSubmitViewModel_Factory implements Factory<FeedbackSubmitViewModel> {
  private final Provider<CommonApi> apiProvider;

  private final Provider<Application> appProvider;

  public FeedbackSubmitViewModel_Factory(Provider<CommonApi> apiProvider,
      Provider<Application> appProvider) {
    this.apiProvider = apiProvider;
    this.appProvider = appProvider;
  }

  @Override
  public FeedbackSubmitViewModel get() {
    // Both providers are read on every call, so each get() yields a separate view model.
    return newInstance(apiProvider.get(), appProvider.get());
  }

  public static FeedbackSubmitViewModel_Factory create(Provider<CommonApi> apiProvider,
      Provider<Application> appProvider) {
    return new FeedbackSubmitViewModel_Factory(apiProvider, appProvider);
  }

  public static FeedbackSubmitViewModel newInstance(CommonApi api, Application app) {
    return new FeedbackSubmitViewModel(api, app);
  }
}
