/*
 * Creates SecondhandOrderListViewModel from the secondhand API and the Application, both obtained
 * from providers. create() builds the factory, and get() resolves both providers and delegates to
 * newInstance(), which calls the constructor.
 */
package com.dravebex.client.android.ui.secondhand;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.SecondhandApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondhandOrderListViewModel_Factory implements Factory<SecondhandOrderListViewModel> {
  private final Provider<SecondhandApi> apiProvider;

  private final Provider<Application> applicationProvider;

  public SecondhandOrderListViewModel_Factory(Provider<SecondhandApi> apiProvider,
      Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecondhandOrderListViewModel get() {
    // No caching: each call resolves both providers afresh and builds another view model.
    return newInstance(apiProvider.get(), applicationProvider.get());
  }

  public static SecondhandOrderListViewModel_Factory create(Provider<SecondhandApi> apiProvider,
      Provider<Application> applicationProvider) {
    return new SecondhandOrderListViewModel_Factory(apiProvider, applicationProvider);
  }

  public static SecondhandOrderListViewModel newInstance(SecondhandApi api,
      Application application) {
    // Order matters here: the API comes first and the Application second, matching the
    // constructor.
    return new SecondhandOrderListViewModel(api, application);
  }
}
