/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, and all callers share a single
 * instance.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class FeedbackListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is initialized when create() first reads it, so the factory is built once and then
   * reused.
   */
  private static final class InstanceHolder {
    private static final FeedbackListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
