/*
 * Exposes OrderPayViewModel's key marker as a Factory<Boolean>. create() returns one shared
 * instance, and get() boxes the true that provide() obtains from KeyModule.
 */
package com.dravebex.client.android.ui.order;

import dagger.internal.Factory;

public final class OrderPayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderPayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderPayViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the instance is built once, on first access to create().
   */
  private static final class InstanceHolder {
    private static final OrderPayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderPayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
