/*
 * Builds HydrologyStationDetailViewModel objects for the Dagger graph from a HydrologyApi provider
 * and a UserApi provider. The graph gets the factory through create. Each get() call then reads
 * both providers and hands the results to newInstance, which runs the view model constructor.
 */
package com.dravebex.client.android.ui.hydrology;

import com.dravebex.client.android.data.remote.api.HydrologyApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HydrologyStationDetailViewModel_Factory implements Factory<HydrologyStationDetailViewModel> {
  private final Provider<HydrologyApi> hydrologyApiProvider;

  private final Provider<UserApi> userApiProvider;

  public HydrologyStationDetailViewModel_Factory(Provider<HydrologyApi> hydrologyApiProvider,
      Provider<UserApi> userApiProvider) {
    this.hydrologyApiProvider = hydrologyApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public HydrologyStationDetailViewModel get() {
    // The providers are read again on every call instead of being cached. Whether two view models
    // share an API object therefore depends on how those bindings are scoped.
    return newInstance(hydrologyApiProvider.get(), userApiProvider.get());
  }

  public static HydrologyStationDetailViewModel_Factory create(
      Provider<HydrologyApi> hydrologyApiProvider, Provider<UserApi> userApiProvider) {
    return new HydrologyStationDetailViewModel_Factory(hydrologyApiProvider, userApiProvider);
  }

  public static HydrologyStationDetailViewModel newInstance(HydrologyApi hydrologyApi,
      UserApi userApi) {
    return new HydrologyStationDetailViewModel(hydrologyApi, userApi);
  }
}
