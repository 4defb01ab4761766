/*
 * Creates ProfileEditViewModel objects for Dagger from six dependencies: four API clients, the
 * session store and the Application. The factory keeps one provider for each. get takes a value
 * from every provider and passes them to newInstance, which hands them to the constructor in the
 * same order.
 */
package com.dravebex.client.android.ui.mine;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.AuthApi;
import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.FishingApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditViewModel_Factory implements Factory<ProfileEditViewModel> {
  private final Provider<UserApi> apiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<FishingApi> fishingApiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Application> appProvider;

  /**
   * The providers come in the same order as the constructor parameters. They are only stored here,
   * and no dependency is fetched until get runs.
   */
  public ProfileEditViewModel_Factory(Provider<UserApi> apiProvider,
      Provider<AuthApi> authApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<FishingApi> fishingApiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Application> appProvider) {
    this.apiProvider = apiProvider;
    this.authApiProvider = authApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.fishingApiProvider = fishingApiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ProfileEditViewModel get() {
    // Every call asks all six providers for a value, in field order, and builds a new view model.
    // Each provider decides whether its API client, session store or Application instance is
    // shared between view models.
    return newInstance(apiProvider.get(), authApiProvider.get(), commonApiProvider.get(), fishingApiProvider.get(), sessionStoreProvider.get(), appProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory. It adds nothing beyond the
   * constructor call.
   */
  public static ProfileEditViewModel_Factory create(Provider<UserApi> apiProvider,
      Provider<AuthApi> authApiProvider, Provider<CommonApi> commonApiProvider,
      Provider<FishingApi> fishingApiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<Application> appProvider) {
    return new ProfileEditViewModel_Factory(apiProvider, authApiProvider, commonApiProvider, fishingApiProvider, sessionStoreProvider, appProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies without providers. Both get and
   * any caller that already holds the six objects use this path.
   */
  public static ProfileEditViewModel newInstance(UserApi api, AuthApi authApi, CommonApi commonApi,
      FishingApi fishingApi, SessionStore sessionStore, Application app) {
    return new ProfileEditViewModel(api, authApi, commonApi, fishingApi, sessionStore, app);
  }
}
