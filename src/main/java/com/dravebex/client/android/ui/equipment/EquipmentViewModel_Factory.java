/*
 * Creates EquipmentViewModel objects for Dagger from a ShopApi and a CommonApi. Each is held as a
 * provider, resolved on every get() call and handed to newInstance.
 */
package com.dravebex.client.android.ui.equipment;

import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.ShopApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EquipmentViewModel_Factory implements Factory<EquipmentViewModel> {
  private final Provider<ShopApi> shopApiProvider;

  private final Provider<CommonApi> commonApiProvider;

  public EquipmentViewModel_Factory(Provider<ShopApi> shopApiProvider,
      Provider<CommonApi> commonApiProvider) {
    this.shopApiProvider = shopApiProvider;
    this.commonApiProvider = commonApiProvider;
  }

  @Override
  public EquipmentViewModel get() {
    return newInstance(shopApiProvider.get(), commonApiProvider.get());
  }

  public static EquipmentViewModel_Factory create(Provider<ShopApi> shopApiProvider,
      Provider<CommonApi> commonApiProvider) {
    // This is a plain constructor wrapper that returns a new factory on every call, unlike the
    // key-flag factories, which share one instance.
    return new EquipmentViewModel_Factory(shopApiProvider, commonApiProvider);
  }

  public static EquipmentViewModel newInstance(ShopApi shopApi, CommonApi commonApi) {
    return new EquipmentViewModel(shopApi, commonApi);
  }
}
