/*
 * Builds RegisterViewModel objects for the Dagger graph from providers of AuthApi, UserApi,
 * CommonApi and SessionStore. create wraps the four providers in a factory. Each get() call reads
 * all four and hands them to newInstance, which runs the constructor with the same parameter
 * order.
 */
package com.dravebex.client.android.ui.login;

import com.dravebex.client.android.data.remote.api.AuthApi;
import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public RegisterViewModel_Factory(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.authApiProvider = authApiProvider;
    this.userApiProvider = userApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Each provider is read once per call, in the order AuthApi, UserApi, CommonApi, SessionStore.
    // That matches the constructor's parameter order. A new view model results every time, while
    // its dependencies follow their own binding scopes.
    return newInstance(authApiProvider.get(), userApiProvider.get(), commonApiProvider.get(), sessionStoreProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new RegisterViewModel_Factory(authApiProvider, userApiProvider, commonApiProvider, sessionStoreProvider);
  }

  public static RegisterViewModel newInstance(AuthApi authApi, UserApi userApi,
      CommonApi commonApi, SessionStore sessionStore) {
    // Can also be called directly with dependencies already in hand, bypassing the providers.
    return new RegisterViewModel(authApi, userApi, commonApi, sessionStore);
  }
}
