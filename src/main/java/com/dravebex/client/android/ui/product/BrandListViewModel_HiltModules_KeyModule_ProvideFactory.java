/*
 * Makes BrandListViewModel_HiltModules.KeyModule.provide() available as a Factory<Boolean> through
 * one shared instance.
 */
package com.dravebex.client.android.ui.product;

import dagger.internal.Factory;

public final class BrandListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrandListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The static form lets callers read the flag without obtaining the factory; get() delegates
   * here.
   */
  public static boolean provide() {
    return BrandListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BrandListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrandListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
