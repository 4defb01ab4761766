/*
 * Builds CommunityViewModel objects for Dagger from four dependencies: the community API, the
 * common API, the session store and a Context. The factory keeps one provider per dependency.
 * get() resolves all four and passes them to newInstance, which calls the constructor with them in
 * the same order.
 */
package com.dravebex.client.android.ui.community;

import android.content.Context;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Context> appContextProvider;

  public CommunityViewModel_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Context> appContextProvider) {
    this.communityApiProvider = communityApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CommunityViewModel get() {
    // The providers are called left to right on every call, so any dependency that does work when
    // created is built in this order, and each call produces a new view model.
    return newInstance(communityApiProvider.get(), commonApiProvider.get(), sessionStoreProvider.get(), appContextProvider.get());
  }

  public static CommunityViewModel_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Context> appContextProvider) {
    return new CommunityViewModel_Factory(communityApiProvider, commonApiProvider, sessionStoreProvider, appContextProvider);
  }

  /**
   * This lets callers that already hold all four objects build the view model without going
   * through providers.
   */
  public static CommunityViewModel newInstance(CommunityApi communityApi, CommonApi commonApi,
      SessionStore sessionStore, Context appContext) {
    return new CommunityViewModel(communityApi, commonApi, sessionStore, appContext);
  }
}
