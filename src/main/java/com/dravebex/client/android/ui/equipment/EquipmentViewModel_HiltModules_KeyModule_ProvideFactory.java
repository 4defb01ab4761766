/*
 * Returns the EquipmentViewModel key flag, which is always true, through one shared
 * Factory<Boolean> instance.
 */
package com.dravebex.client.android.ui.equipment;

import dagger.internal.Factory;

public final class EquipmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EquipmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object, which is created lazily when InstanceHolder is first
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EquipmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EquipmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EquipmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
