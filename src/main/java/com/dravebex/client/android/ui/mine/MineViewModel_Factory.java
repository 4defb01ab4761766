/*
 * Builds MineViewModel instances for Dagger from three providers: a UserApi, a MessageApi and a
 * SessionStore. get() reads all three and passes them to the static newInstance(), which calls the
 * constructor in that order. create() only stores the providers in a new factory. The static
 * newInstance() can also be called directly with ready-made dependencies, without going through
 * any provider.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.MessageApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_Factory implements Factory<MineViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public MineViewModel_Factory(Provider<UserApi> userApiProvider,
      Provider<MessageApi> messageApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.userApiProvider = userApiProvider;
    this.messageApiProvider = messageApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public MineViewModel get() {
    // Each call reads every provider again and builds a new view model. Whether the dependencies
    // themselves are shared depends on how their providers are scoped.
    return newInstance(userApiProvider.get(), messageApiProvider.get(), sessionStoreProvider.get());
  }

  public static MineViewModel_Factory create(Provider<UserApi> userApiProvider,
      Provider<MessageApi> messageApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new MineViewModel_Factory(userApiProvider, messageApiProvider, sessionStoreProvider);
  }

  public static MineViewModel newInstance(UserApi userApi, MessageApi messageApi,
      SessionStore sessionStore) {
    return new MineViewModel(userApi, messageApi, sessionStore);
  }
}
