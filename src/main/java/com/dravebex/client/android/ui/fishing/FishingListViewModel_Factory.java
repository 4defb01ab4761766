/*
 * Builds FishingListViewModel objects for Dagger from one FishingApi provider. get() resolves the
 * API and passes it through newInstance, while create wraps a provider in a new factory.
 */
package com.dravebex.client.android.ui.fishing;

import com.dravebex.client.android.data.remote.api.FishingApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishingListViewModel_Factory implements Factory<FishingListViewModel> {
  private final Provider<FishingApi> fishingApiProvider;

  public FishingListViewModel_Factory(Provider<FishingApi> fishingApiProvider) {
    this.fishingApiProvider = fishingApiProvider;
  }

  @Override
  public FishingListViewModel get() {
    // The provider is read on each call, so every get() returns a fresh view model.
    return newInstance(fishingApiProvider.get());
  }

  public static FishingListViewModel_Factory create(Provider<FishingApi> fishingApiProvider) {
    return new FishingListViewModel_Factory(fishingApiProvider);
  }

  /**
   * Lets callers build the view model directly when they already hold a FishingApi.
   */
  public static FishingListViewModel newInstance(FishingApi fishingApi) {
    return new FishingListViewModel(fishingApi);
  }
}
