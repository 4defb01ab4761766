/*
 * Exposes KeyModule.provide as a Factory of Boolean whose get boxes the flag. create hands out one
 * instance shared by all callers.
 */
package com.dravebex.client.android.ui.hydrology;

import dagger.internal.Factory;

public final class HydrologyStationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HydrologyStationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HydrologyStationListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is only loaded when create first reads INSTANCE. The JVM's class
     * initialisation then builds the single instance exactly once.
     */
    private static final HydrologyStationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HydrologyStationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
