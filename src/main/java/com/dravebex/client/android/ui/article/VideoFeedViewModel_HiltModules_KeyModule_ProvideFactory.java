/*
 * Wraps KeyModule's constant true entry for VideoFeedViewModel in a Dagger Factory of Boolean,
 * with get and provide both delegating to KeyModule.provide.
 */
package com.dravebex.client.android.ui.article;

import dagger.internal.Factory;

public final class VideoFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoFeedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads only when create first touches it, so this stateless instance is
     * built lazily and shared.
     */
    private static final VideoFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoFeedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
