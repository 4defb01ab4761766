/*
 * Supplies BlindBoxDetailViewModel objects to Dagger: get() pulls a BlindBoxApi from the stored
 * provider and hands it to the constructor through newInstance.
 */
package com.dravebex.client.android.ui.blindbox;

import com.dravebex.client.android.data.remote.api.BlindBoxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlindBoxDetailViewModel_Factory implements Factory<BlindBoxDetailViewModel> {
  private final Provider<BlindBoxApi> blindBoxApiProvider;

  public BlindBoxDetailViewModel_Factory(Provider<BlindBoxApi> blindBoxApiProvider) {
    this.blindBoxApiProvider = blindBoxApiProvider;
  }

  @Override
  public BlindBoxDetailViewModel get() {
    // Each call builds a new view model and asks the provider again, so whether the API object is
    // shared depends on how the API itself is bound.
    return newInstance(blindBoxApiProvider.get());
  }

  public static BlindBoxDetailViewModel_Factory create(Provider<BlindBoxApi> blindBoxApiProvider) {
    return new BlindBoxDetailViewModel_Factory(blindBoxApiProvider);
  }

  public static BlindBoxDetailViewModel newInstance(BlindBoxApi blindBoxApi) {
    return new BlindBoxDetailViewModel(blindBoxApi);
  }
}
