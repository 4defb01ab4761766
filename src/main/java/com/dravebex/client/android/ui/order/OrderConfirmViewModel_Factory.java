/*
 * Builds an OrderConfirmViewModel from a ShopApi, a UserApi and a SavedStateHandle, each held as a
 * provider. create() stores the three providers unresolved. get() resolves them in constructor
 * order and passes the results to newInstance, which calls the constructor directly.
 */
package com.dravebex.client.android.ui.order;

import androidx.lifecycle.SavedStateHandle;

import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderConfirmViewModel_Factory implements Factory<OrderConfirmViewModel> {
  private final Provider<ShopApi> shopApiProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * Like the API clients, the handle is resolved only when get() runs, so the view model receives
   * whichever handle is bound at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OrderConfirmViewModel_Factory(Provider<ShopApi> shopApiProvider,
      Provider<UserApi> userApiProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.shopApiProvider = shopApiProvider;
    this.userApiProvider = userApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OrderConfirmViewModel get() {
    // All three providers are asked again on each call. The argument order must match newInstance:
    // ShopApi, then UserApi, then SavedStateHandle.
    return newInstance(shopApiProvider.get(), userApiProvider.get(), savedStateHandleProvider.get());
  }

  public static OrderConfirmViewModel_Factory create(Provider<ShopApi> shopApiProvider,
      Provider<UserApi> userApiProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OrderConfirmViewModel_Factory(shopApiProvider, userApiProvider, savedStateHandleProvider);
  }

  /**
   * Direct construction path for callers that already hold both clients and a handle.
   */
  public static OrderConfirmViewModel newInstance(ShopApi shopApi, UserApi userApi,
      SavedStateHandle savedStateHandle) {
    return new OrderConfirmViewModel(shopApi, userApi, savedStateHandle);
  }
}
