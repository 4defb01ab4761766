/*
 * Factory<Boolean> for the LotteryListViewModel key, returning KeyModule.provide from both get and
 * the static provide.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class LotteryListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LotteryListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LotteryListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is made once, on the first create call, and shared afterwards.
   */
  private static final class InstanceHolder {
    private static final LotteryListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
