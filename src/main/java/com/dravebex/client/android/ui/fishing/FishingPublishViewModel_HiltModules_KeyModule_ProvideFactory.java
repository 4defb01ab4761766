/*
 * Turns KeyModule.provide for FishingPublishViewModel into a Boolean factory. get() and the static
 * provide both forward to it, and create returns the one shared instance.
 */
package com.dravebex.client.android.ui.fishing;

import dagger.internal.Factory;

public final class FishingPublishViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FishingPublishViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FishingPublishViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Defers building the instance until create first reads INSTANCE; class initialization then runs
   * once.
   */
  private static final class InstanceHolder {
    private static final FishingPublishViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FishingPublishViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
