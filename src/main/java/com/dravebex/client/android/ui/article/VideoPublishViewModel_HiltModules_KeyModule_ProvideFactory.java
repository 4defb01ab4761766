/*
 * Wraps KeyModule's constant true entry for VideoPublishViewModel in a Dagger Factory of Boolean,
 * with get and provide both delegating to KeyModule.provide.
 */
package com.dravebex.client.android.ui.article;

import dagger.internal.Factory;

public final class VideoPublishViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoPublishViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPublishViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded only when create first touches it, so this single stateless
     * instance is built lazily and shared by every caller.
     */
    private static final VideoPublishViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPublishViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
