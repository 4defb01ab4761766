/*
 * Returns OrderConfirmViewModel's map marker through a Factory. create() gives back one shared
 * instance, and get() boxes the true that provide() forwards from KeyModule.
 */
package com.dravebex.client.android.ui.order;

import dagger.internal.Factory;

public final class OrderConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderConfirmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderConfirmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the instance is built on the first create() call, and class initialization
   * guarantees one copy.
   */
  private static final class InstanceHolder {
    private static final OrderConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
