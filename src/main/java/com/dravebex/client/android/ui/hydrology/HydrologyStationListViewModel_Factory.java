/*
 * Builds HydrologyStationListViewModel objects for the Dagger graph from a HydrologyApi provider
 * and a UserApi provider. The graph gets the factory through create. Each get() call then reads
 * both providers and passes the results to newInstance, which runs the view model constructor.
 */
package com.dravebex.client.android.ui.hydrology;

import com.dravebex.client.android.data.remote.api.HydrologyApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HydrologyStationListViewModel_Factory implements Factory<HydrologyStationListViewModel> {
  private final Provider<HydrologyApi> hydrologyApiProvider;

  private final Provider<UserApi> userApiProvider;

  public HydrologyStationListViewModel_Factory(Provider<HydrologyApi> hydrologyApiProvider,
      Provider<UserApi> userApiProvider) {
    this.hydrologyApiProvider = hydrologyApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public HydrologyStationListViewModel get() {
    // Both providers are read on every call. A new view model is built each time, while the API
    // objects it receives follow the scope of their own bindings.
    return newInstance(hydrologyApiProvider.get(), userApiProvider.get());
  }

  public static HydrologyStationListViewModel_Factory create(
      Provider<HydrologyApi> hydrologyApiProvider, Provider<UserApi> userApiProvider) {
    return new HydrologyStationListViewModel_Factory(hydrologyApiProvider, userApiProvider);
  }

  public static HydrologyStationListViewModel newInstance(HydrologyApi hydrologyApi,
      UserApi userApi) {
    return new HydrologyStationListViewModel(hydrologyApi, userApi);
  }
}
