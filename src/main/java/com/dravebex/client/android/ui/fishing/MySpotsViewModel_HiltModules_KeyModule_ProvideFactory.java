/*
 * Exposes KeyModule.provide for MySpotsViewModel as a Boolean factory. get() calls the static
 * provide, which forwards to the module, and create returns one shared instance.
 */
package com.dravebex.client.android.ui.fishing;

import dagger.internal.Factory;

public final class MySpotsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MySpotsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MySpotsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created lazily, the first time create reads it, by a single class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final MySpotsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MySpotsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
