/*
 * Builds an AddressListViewModel from one UserApi provider. create() keeps the provider as is, and
 * each get() resolves it and passes the client to newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressListViewModel_Factory implements Factory<AddressListViewModel> {
  private final Provider<UserApi> apiProvider;

  public AddressListViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AddressListViewModel get() {
    // The provider is asked again on every call, so the binding's scope decides whether view
    // models share a UserApi.
    return newInstance(apiProvider.get());
  }

  public static AddressListViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new AddressListViewModel_Factory(apiProvider);
  }

  /**
   * Direct construction path for callers that already hold a UserApi.
   */
  public static AddressListViewModel newInstance(UserApi api) {
    return new AddressListViewModel(api);
  }
}
