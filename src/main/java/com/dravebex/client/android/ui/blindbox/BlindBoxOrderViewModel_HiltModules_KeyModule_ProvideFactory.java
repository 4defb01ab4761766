/*
 * A single shared Factory<Boolean> that forwards to KeyModule.provide(), which always returns true
 * for BlindBoxOrderViewModel.
 */
package com.dravebex.client.android.ui.blindbox;

import dagger.internal.Factory;

public final class BlindBoxOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlindBoxOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlindBoxOrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder is initialized on its first use inside create(), so only one instance ever
     * exists.
     */
    private static final BlindBoxOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindBoxOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
