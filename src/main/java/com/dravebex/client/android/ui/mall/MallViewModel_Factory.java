/*
 * Builds MallViewModel objects for the Dagger graph from providers of ShopApi, CommonApi and
 * SessionStore. create wraps the providers in a factory. Each get() call reads all three and
 * passes them to newInstance, which runs the constructor in that order.
 */
package com.dravebex.client.android.ui.mall;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MallViewModel_Factory implements Factory<MallViewModel> {
  private final Provider<ShopApi> shopApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public MallViewModel_Factory(Provider<ShopApi> shopApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider) {
    this.shopApiProvider = shopApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public MallViewModel get() {
    // Providers are resolved on every call rather than once at construction. Each new view model
    // gets whatever the ShopApi, CommonApi and SessionStore bindings supply at that moment.
    return newInstance(shopApiProvider.get(), commonApiProvider.get(), sessionStoreProvider.get());
  }

  public static MallViewModel_Factory create(Provider<ShopApi> shopApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider) {
    return new MallViewModel_Factory(shopApiProvider, commonApiProvider, sessionStoreProvider);
  }

  public static MallViewModel newInstance(ShopApi shopApi, CommonApi commonApi,
      SessionStore sessionStore) {
    // Direct entry point for callers that already have the three dependencies, with no providers
    // involved.
    return new MallViewModel(shopApi, commonApi, sessionStore);
  }
}
