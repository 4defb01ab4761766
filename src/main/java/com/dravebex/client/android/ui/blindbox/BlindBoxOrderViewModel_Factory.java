/*
 * Creates BlindBoxOrderViewModel objects for Dagger from a single dependency, a BlindBoxApi taken
 * from the stored provider each time get() runs.
 */
package com.dravebex.client.android.ui.blindbox;

import com.dravebex.client.android.data.remote.api.BlindBoxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlindBoxOrderViewModel_Factory implements Factory<BlindBoxOrderViewModel> {
  private final Provider<BlindBoxApi> blindBoxApiProvider;

  public BlindBoxOrderViewModel_Factory(Provider<BlindBoxApi> blindBoxApiProvider) {
    this.blindBoxApiProvider = blindBoxApiProvider;
  }

  @Override
  public BlindBoxOrderViewModel get() {
    return newInstance(blindBoxApiProvider.get());
  }

  public static BlindBoxOrderViewModel_Factory create(Provider<BlindBoxApi> blindBoxApiProvider) {
    return new BlindBoxOrderViewModel_Factory(blindBoxApiProvider);
  }

  /**
   * This static entry point bypasses the provider, so callers that already hold an API can build
   * the view model directly.
   */
  public static BlindBoxOrderViewModel newInstance(BlindBoxApi blindBoxApi) {
    return new BlindBoxOrderViewModel(blindBoxApi);
  }
}
