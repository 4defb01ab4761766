/*
 * Adapts KeyModule.provide for LotteryDetailViewModel to Factory<Boolean>; get returns the boxed
 * true from the static provide.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class LotteryDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LotteryDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single holder instance instead of allocating, since the factory keeps no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LotteryDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LotteryDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
