/*
 * Wraps KeyModule.provide as a Factory of Boolean. get boxes the flag, and create returns one
 * shared instance.
 */
package com.dravebex.client.android.ui.hydrology;

import dagger.internal.Factory;

public final class HydrologyStationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HydrologyStationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HydrologyStationDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder is initialised by the JVM on first access to INSTANCE. The single factory
     * is therefore built lazily, exactly once, without explicit locking.
     */
    private static final HydrologyStationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HydrologyStationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
