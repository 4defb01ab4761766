/*
 * Creates CompetitionViewModel objects and keeps only a ShopEntryApi provider; the static
 * newInstance lets callers build one from an already resolved ShopEntryApi without a factory.
 */
package com.dravebex.client.android.ui.pkg;

import com.dravebex.client.android.data.remote.api.ShopEntryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitionViewModel_Factory implements Factory<CompetitionViewModel> {
  private final Provider<ShopEntryApi> shopEntryApiProvider;

  public CompetitionViewModel_Factory(Provider<ShopEntryApi> shopEntryApiProvider) {
    this.shopEntryApiProvider = shopEntryApiProvider;
  }

  @Override
  public CompetitionViewModel get() {
    // The provider is asked on each call, so two get calls give two view models.
    return newInstance(shopEntryApiProvider.get());
  }

  public static CompetitionViewModel_Factory create(Provider<ShopEntryApi> shopEntryApiProvider) {
    return new CompetitionViewModel_Factory(shopEntryApiProvider);
  }

  public static CompetitionViewModel newInstance(ShopEntryApi shopEntryApi) {
    return new CompetitionViewModel(shopEntryApi);
  }
}
