/*
 * Supplies the KeyModule boolean through a Dagger Factory of Boolean, held as one shared instance.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class FeedbackSubmitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackSubmitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackSubmitViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The first create() call builds this single instance through holder class initialization, and
   * later calls reuse it.
   */
  private static final class InstanceHolder {
    private static final FeedbackSubmitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackSubmitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
