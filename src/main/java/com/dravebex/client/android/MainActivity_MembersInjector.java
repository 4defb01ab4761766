/*
 * Injects MainActivity's sessionStore field: injectMembers asks the provider for a SessionStore
 * when it is called and passes it to the static injectSessionStore.
 */
package com.dravebex.client.android;

import com.dravebex.client.android.data.store.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionStore> sessionStoreProvider;

  public MainActivity_MembersInjector(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionStore> sessionStoreProvider) {
    return new MainActivity_MembersInjector(sessionStoreProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSessionStore(instance, sessionStoreProvider.get());
  }

  /**
   * Static, so a component can assign the field without building an injector; this requires the
   * field to be non-private.
   */
  public static void injectSessionStore(MainActivity instance, SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
