/*
 * Builds SecondhandOrderDetailViewModel from the secondhand API, the session store and the
 * Application. The providers are captured by create() or the constructor and resolved only inside
 * get(), which forwards them to newInstance() in constructor order.
 */
package com.dravebex.client.android.ui.secondhand;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.SecondhandApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondhandOrderDetailViewModel_Factory implements Factory<SecondhandOrderDetailViewModel> {
  private final Provider<SecondhandApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Application> applicationProvider;

  public SecondhandOrderDetailViewModel_Factory(Provider<SecondhandApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecondhandOrderDetailViewModel get() {
    // Resolves the three providers each time it runs, so every call returns a new view model.
    return newInstance(apiProvider.get(), sessionStoreProvider.get(), applicationProvider.get());
  }

  public static SecondhandOrderDetailViewModel_Factory create(Provider<SecondhandApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Application> applicationProvider) {
    return new SecondhandOrderDetailViewModel_Factory(apiProvider, sessionStoreProvider, applicationProvider);
  }

  public static SecondhandOrderDetailViewModel newInstance(SecondhandApi api,
      SessionStore sessionStore, Application application) {
    // Direct construction path; the parameter order must match both get() and the view model's
    // constructor.
    return new SecondhandOrderDetailViewModel(api, sessionStore, application);
  }
}
