/*
 * Turns KeyModule.provide into a Factory of Boolean whose get boxes the flag. create returns one
 * shared instance.
 */
package com.dravebex.client.android.ui.mall;

import dagger.internal.Factory;

public final class MallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MallViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when the holder class is first initialised. That happens only on the first create
     * call, and then only once.
     */
    private static final MallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
