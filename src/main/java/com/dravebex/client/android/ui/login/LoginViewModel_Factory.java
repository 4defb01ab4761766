/*
 * Builds LoginViewModel objects for the Dagger graph from providers of AuthApi, UserApi and
 * SessionStore. create wraps the three providers in a factory. Each get() call reads all three and
 * passes them to newInstance, which calls the constructor in that same order.
 */
package com.dravebex.client.android.ui.login;

import com.dravebex.client.android.data.remote.api.AuthApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public LoginViewModel_Factory(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.authApiProvider = authApiProvider;
    this.userApiProvider = userApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public LoginViewModel get() {
    // Arguments are matched to the constructor by position. Reordering the provider reads here or
    // in newInstance would hand objects to the wrong parameters wherever the types allow it to
    // compile.
    return newInstance(authApiProvider.get(), userApiProvider.get(), sessionStoreProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new LoginViewModel_Factory(authApiProvider, userApiProvider, sessionStoreProvider);
  }

  public static LoginViewModel newInstance(AuthApi authApi, UserApi userApi,
      SessionStore sessionStore) {
    // Callers that already hold the three dependencies can call this directly and skip the
    // providers entirely.
    return new LoginViewModel(authApi, userApi, sessionStore);
  }
}
