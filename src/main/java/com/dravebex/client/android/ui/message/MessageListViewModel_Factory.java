/*
 * Builds MessageListViewModel instances for Dagger from a single MessageApi provider. get() takes
 * a value from the provider and hands it to the static newInstance(), which calls the constructor.
 */
package com.dravebex.client.android.ui.message;

import com.dravebex.client.android.data.remote.api.MessageApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageListViewModel_Factory implements Factory<MessageListViewModel> {
  private final Provider<MessageApi> apiProvider;

  public MessageListViewModel_Factory(Provider<MessageApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageListViewModel get() {
    // Every call constructs a separate view model.
    return newInstance(apiProvider.get());
  }

  public static MessageListViewModel_Factory create(Provider<MessageApi> apiProvider) {
    return new MessageListViewModel_Factory(apiProvider);
  }

  public static MessageListViewModel newInstance(MessageApi api) {
    return new MessageListViewModel(api);
  }
}
