/*
 * Builds a SessionStore for Dagger from an Android Context supplied by a provider, delegating to
 * AppModule's provideSessionStore.
 */
package com.dravebex.client.android.di;

import android.content.Context;

import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionStoreFactory implements Factory<SessionStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSessionStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the Context again and asks the module for a store; whether repeated calls
   * share one store depends on scoping outside this class.
   */
  @Override
  public SessionStore get() {
    return provideSessionStore(contextProvider.get());
  }

  public static AppModule_ProvideSessionStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideSessionStoreFactory(contextProvider);
  }

  /**
   * A null store from the module throws here.
   */
  public static SessionStore provideSessionStore(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionStore(context));
  }
}
