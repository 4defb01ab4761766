/*
 * Creates SecondhandDetailViewModel instances from three API clients, a session store and the
 * Application, each held as a Provider. get() resolves them in constructor order and passes them
 * to newInstance(), while create() is the static way to build the factory itself.
 */
package com.dravebex.client.android.ui.secondhand;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.SecondhandApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondhandDetailViewModel_Factory implements Factory<SecondhandDetailViewModel> {
  /**
   * Named apiProvider but supplies the SecondhandApi, which is the first constructor argument.
   */
  private final Provider<SecondhandApi> apiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Application> applicationProvider;

  public SecondhandDetailViewModel_Factory(Provider<SecondhandApi> apiProvider,
      Provider<CommonApi> commonApiProvider, Provider<UserApi> userApiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.commonApiProvider = commonApiProvider;
    this.userApiProvider = userApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecondhandDetailViewModel get() {
    // Resolves the five providers in order on each call, so every call yields a fresh view model;
    // the Application provider is resolved last, just before construction.
    return newInstance(apiProvider.get(), commonApiProvider.get(), userApiProvider.get(), sessionStoreProvider.get(), applicationProvider.get());
  }

  public static SecondhandDetailViewModel_Factory create(Provider<SecondhandApi> apiProvider,
      Provider<CommonApi> commonApiProvider, Provider<UserApi> userApiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Application> applicationProvider) {
    return new SecondhandDetailViewModel_Factory(apiProvider, commonApiProvider, userApiProvider, sessionStoreProvider, applicationProvider);
  }

  public static SecondhandDetailViewModel newInstance(SecondhandApi api, CommonApi commonApi,
      UserApi userApi, SessionStore sessionStore, Application application) {
    // Bypasses the providers for callers that already hold the five dependencies; the order here
    // must stay in step with get().
    return new SecondhandDetailViewModel(api, commonApi, userApi, sessionStore, application);
  }
}
