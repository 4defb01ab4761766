/*
 * Exposes KeyModule.provide to Dagger as a Boolean factory. Both get() and the static provide
 * forward to that method, and create returns a single shared instance.
 */
package com.dravebex.client.android.ui.fishing;

import dagger.internal.Factory;

public final class FishingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FishingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FishingDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, so the factory object is
   * built lazily and just once by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final FishingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FishingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
