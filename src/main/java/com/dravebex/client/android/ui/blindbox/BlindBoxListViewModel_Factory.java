/*
 * Supplies BlindBoxListViewModel objects to Dagger: get() asks the stored provider for a
 * BlindBoxApi and passes it through newInstance to the constructor.
 */
package com.dravebex.client.android.ui.blindbox;

import com.dravebex.client.android.data.remote.api.BlindBoxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlindBoxListViewModel_Factory implements Factory<BlindBoxListViewModel> {
  private final Provider<BlindBoxApi> blindBoxApiProvider;

  public BlindBoxListViewModel_Factory(Provider<BlindBoxApi> blindBoxApiProvider) {
    this.blindBoxApiProvider = blindBoxApiProvider;
  }

  @Override
  public BlindBoxListViewModel get() {
    // Nothing is cached here: every call yields a new view model, and the provider is consulted
    // again each time.
    return newInstance(blindBoxApiProvider.get());
  }

  public static BlindBoxListViewModel_Factory create(Provider<BlindBoxApi> blindBoxApiProvider) {
    return new BlindBoxListViewModel_Factory(blindBoxApiProvider);
  }

  public static BlindBoxListViewModel newInstance(BlindBoxApi blindBoxApi) {
    return new BlindBoxListViewModel(blindBoxApi);
  }
}
