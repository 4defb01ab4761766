/*
 * Builds an AddressEditViewModel from a single UserApi provider. create() stores the provider
 * unresolved, and get() resolves it on each call before passing the client to newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressEditViewModel_Factory implements Factory<AddressEditViewModel> {
  private final Provider<UserApi> apiProvider;

  public AddressEditViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AddressEditViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AddressEditViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new AddressEditViewModel_Factory(apiProvider);
  }

  /**
   * Constructs the view model directly from a UserApi the caller already has, bypassing the
   * provider.
   */
  public static AddressEditViewModel newInstance(UserApi api) {
    return new AddressEditViewModel(api);
  }
}
