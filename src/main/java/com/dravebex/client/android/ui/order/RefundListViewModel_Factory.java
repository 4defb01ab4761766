/*
 * Builds a RefundListViewModel from one UserApi provider. create() stores the provider without
 * resolving it, and each get() resolves it and passes the client to newInstance.
 */
package com.dravebex.client.android.ui.order;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundListViewModel_Factory implements Factory<RefundListViewModel> {
  private final Provider<UserApi> apiProvider;

  public RefundListViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RefundListViewModel get() {
    // Every call asks the provider again, so the binding's scope decides whether a UserApi is
    // shared between view models.
    return newInstance(apiProvider.get());
  }

  public static RefundListViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new RefundListViewModel_Factory(apiProvider);
  }

  /**
   * Direct construction from a UserApi the caller already has.
   */
  public static RefundListViewModel newInstance(UserApi api) {
    return new RefundListViewModel(api);
  }
}
