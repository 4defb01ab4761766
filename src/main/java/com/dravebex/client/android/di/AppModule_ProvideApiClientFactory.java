/*
 * Supplies ApiClient instances to Dagger by resolving a SessionStore and a TokenRefresher from
 * their providers and passing both to AppModule's provideApiClient. The instance get() covers
 * callers that hold only this factory, while the static method serves code that already has both
 * dependencies in hand.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.TokenRefresher;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<TokenRefresher> refresherProvider;

  public AppModule_ProvideApiClientFactory(Provider<SessionStore> sessionStoreProvider,
      Provider<TokenRefresher> refresherProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.refresherProvider = refresherProvider;
  }

  /**
   * Each call asks both providers again, the session store before the refresher, because Java
   * evaluates arguments left to right.
   */
  @Override
  public ApiClient get() {
    return provideApiClient(sessionStoreProvider.get(), refresherProvider.get());
  }

  public static AppModule_ProvideApiClientFactory create(
      Provider<SessionStore> sessionStoreProvider, Provider<TokenRefresher> refresherProvider) {
    return new AppModule_ProvideApiClientFactory(sessionStoreProvider, refresherProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so a null client never reaches an
   * injection site.
   */
  public static ApiClient provideApiClient(SessionStore sessionStore, TokenRefresher refresher) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiClient(sessionStore, refresher));
  }
}
