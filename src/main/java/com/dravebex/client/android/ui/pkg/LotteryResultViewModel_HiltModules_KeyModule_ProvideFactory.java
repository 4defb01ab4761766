/*
 * Serves the LotteryResultViewModel key flag as a Factory<Boolean>, with get and provide both
 * returning KeyModule.provide.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class LotteryResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LotteryResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LotteryResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once when InstanceHolder loads, which first happens inside create.
     */
    private static final LotteryResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
