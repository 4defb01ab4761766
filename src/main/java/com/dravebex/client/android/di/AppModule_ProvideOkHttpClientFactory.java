/*
 * Supplies an OkHttpHolder to Dagger, built by AppModule's provideOkHttpClient from a SessionStore
 * and a TokenRefresher, the same two inputs the ApiClient factory takes. get() resolves both
 * dependencies from their providers on each call, while the static provideOkHttpClient accepts
 * instances already resolved.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.OkHttpHolder;
import com.dravebex.client.android.data.remote.TokenRefresher;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpHolder> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<TokenRefresher> refresherProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<SessionStore> sessionStoreProvider,
      Provider<TokenRefresher> refresherProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.refresherProvider = refresherProvider;
  }

  /**
   * The session store is fetched before the refresher because Java evaluates arguments left to
   * right, so any side effects of resolving them happen in that order.
   */
  @Override
  public OkHttpHolder get() {
    return provideOkHttpClient(sessionStoreProvider.get(), refresherProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<SessionStore> sessionStoreProvider, Provider<TokenRefresher> refresherProvider) {
    return new AppModule_ProvideOkHttpClientFactory(sessionStoreProvider, refresherProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws rather than injecting null.
   */
  public static OkHttpHolder provideOkHttpClient(SessionStore sessionStore,
      TokenRefresher refresher) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(sessionStore, refresher));
  }
}
