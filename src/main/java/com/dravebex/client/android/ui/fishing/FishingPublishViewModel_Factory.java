/*
 * Builds FishingPublishViewModel objects for Dagger from three providers: FishingApi, CommonApi
 * and the Application. get() resolves all three on each call and passes them to newInstance in
 * that order. create wraps the providers in a new factory.
 */
package com.dravebex.client.android.ui.fishing;

import android.app.Application;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.FishingApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishingPublishViewModel_Factory implements Factory<FishingPublishViewModel> {
  private final Provider<FishingApi> fishingApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  /**
   * Supplies the Application, not an Activity context, to the view model.
   */
  private final Provider<Application> appProvider;

  public FishingPublishViewModel_Factory(Provider<FishingApi> fishingApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<Application> appProvider) {
    this.fishingApiProvider = fishingApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.appProvider = appProvider;
  }

  @Override
  public FishingPublishViewModel get() {
    // The providers are resolved anew on every call, so each get() yields a separate view model.
    return newInstance(fishingApiProvider.get(), commonApiProvider.get(), appProvider.get());
  }

  public static FishingPublishViewModel_Factory create(Provider<FishingApi> fishingApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<Application> appProvider) {
    return new FishingPublishViewModel_Factory(fishingApiProvider, commonApiProvider, appProvider);
  }

  public static FishingPublishViewModel newInstance(FishingApi fishingApi, CommonApi commonApi,
      Application app) {
    // The argument order here must follow the FishingPublishViewModel constructor: fishing API,
    // common API, then the application.
    return new FishingPublishViewModel(fishingApi, commonApi, app);
  }
}
