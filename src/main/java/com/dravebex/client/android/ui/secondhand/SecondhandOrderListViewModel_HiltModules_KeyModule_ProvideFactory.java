/*
 * Factory form of the provider in SecondhandOrderListViewModel's key module, which always yields
 * true.
 */
package com.dravebex.client.android.ui.secondhand;

import dagger.internal.Factory;

public final class SecondhandOrderListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out the single holder instance instead of allocating one per call.
   */
  public static SecondhandOrderListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecondhandOrderListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built when the holder class is first initialized, which the JVM does once.
   */
  private static final class InstanceHolder {
    private static final SecondhandOrderListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondhandOrderListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
