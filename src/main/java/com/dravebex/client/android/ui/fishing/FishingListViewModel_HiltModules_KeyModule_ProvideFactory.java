/*
 * Adapts KeyModule.provide for FishingListViewModel into a Boolean factory. get() delegates to the
 * static provide, and create hands out one shared instance.
 */
package com.dravebex.client.android.ui.fishing;

import dagger.internal.Factory;

public final class FishingListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FishingListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FishingListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create first touches this holder, and JVM class initialization runs
   * that only once.
   */
  private static final class InstanceHolder {
    private static final FishingListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FishingListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
