/*
 * Builds FishingDetailViewModel objects for Dagger. The constructor stores three providers, and
 * each get() resolves one FishingApi, CommonApi and UserApi from them and hands them, in that
 * order, to newInstance. The static create method wraps the providers in a new factory, and
 * newInstance builds a view model from dependencies that are already resolved.
 */
package com.dravebex.client.android.ui.fishing;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.FishingApi;
import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishingDetailViewModel_Factory implements Factory<FishingDetailViewModel> {
  private final Provider<FishingApi> fishingApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public FishingDetailViewModel_Factory(Provider<FishingApi> fishingApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<UserApi> userApiProvider) {
    this.fishingApiProvider = fishingApiProvider;
    this.commonApiProvider = commonApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public FishingDetailViewModel get() {
    // The providers are queried on every call, so each get() constructs a new view model.
    return newInstance(fishingApiProvider.get(), commonApiProvider.get(), userApiProvider.get());
  }

  public static FishingDetailViewModel_Factory create(Provider<FishingApi> fishingApiProvider,
      Provider<CommonApi> commonApiProvider, Provider<UserApi> userApiProvider) {
    return new FishingDetailViewModel_Factory(fishingApiProvider, commonApiProvider, userApiProvider);
  }

  /**
   * The argument order must match the FishingDetailViewModel constructor, which takes the fishing,
   * common and user APIs in that sequence.
   */
  public static FishingDetailViewModel newInstance(FishingApi fishingApi, CommonApi commonApi,
      UserApi userApi) {
    return new FishingDetailViewModel(fishingApi, commonApi, userApi);
  }
}
