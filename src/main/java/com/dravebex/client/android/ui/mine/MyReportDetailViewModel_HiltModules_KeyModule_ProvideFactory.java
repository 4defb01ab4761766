/*
 * Supplies KeyModule.provide() through a Dagger Factory of Boolean, and all callers share a single
 * instance.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class MyReportDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyReportDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyReportDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is initialized the first time create() reads it, so the factory is built once and
   * then reused.
   */
  private static final class InstanceHolder {
    private static final MyReportDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyReportDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
