/*
 * Builds a TokenRefresher for Dagger from a SessionStore and a kotlinx.serialization Json
 * instance, delegating to AppModule's provideTokenRefresher. The ApiClient and OkHttpHolder
 * factories take a TokenRefresher as input, so a provider backed by this factory has to be
 * available before either of those can produce anything.
 */
package com.dravebex.client.android.di;

import com.dravebex.client.android.data.remote.TokenRefresher;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideTokenRefresherFactory implements Factory<TokenRefresher> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ProvideTokenRefresherFactory(Provider<SessionStore> sessionStoreProvider,
      Provider<Json> jsonProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Both providers are queried on each call, the session store before the Json, following Java's
   * left-to-right argument order.
   */
  @Override
  public TokenRefresher get() {
    return provideTokenRefresher(sessionStoreProvider.get(), jsonProvider.get());
  }

  public static AppModule_ProvideTokenRefresherFactory create(
      Provider<SessionStore> sessionStoreProvider, Provider<Json> jsonProvider) {
    return new AppModule_ProvideTokenRefresherFactory(sessionStoreProvider, jsonProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so no null refresher is handed on.
   */
  public static TokenRefresher provideTokenRefresher(SessionStore sessionStore, Json json) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTokenRefresher(sessionStore, json));
  }
}
