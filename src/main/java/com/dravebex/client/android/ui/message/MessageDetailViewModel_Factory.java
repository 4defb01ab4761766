/*
 * Builds MessageDetailViewModel instances for Dagger from three providers: a MessageApi, a
 * CommonApi and a SessionStore. The instance method get() pulls one value from each provider and
 * passes them to the static newInstance(), which calls the constructor in that fixed order.
 * create() only wraps the three providers in a new factory.
 */
package com.dravebex.client.android.ui.message;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.MessageApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDetailViewModel_Factory implements Factory<MessageDetailViewModel> {
  private final Provider<MessageApi> apiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public MessageDetailViewModel_Factory(Provider<MessageApi> apiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.apiProvider = apiProvider;
    this.commonApiProvider = commonApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public MessageDetailViewModel get() {
    // Each call asks every provider again and constructs a new view model. Whether the three
    // dependencies are shared between calls depends on how their providers are scoped.
    return newInstance(apiProvider.get(), commonApiProvider.get(), sessionStoreProvider.get());
  }

  public static MessageDetailViewModel_Factory create(Provider<MessageApi> apiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new MessageDetailViewModel_Factory(apiProvider, commonApiProvider, sessionStoreProvider);
  }

  public static MessageDetailViewModel newInstance(MessageApi api, CommonApi commonApi,
      SessionStore sessionStore) {
    return new MessageDetailViewModel(api, commonApi, sessionStore);
  }
}
