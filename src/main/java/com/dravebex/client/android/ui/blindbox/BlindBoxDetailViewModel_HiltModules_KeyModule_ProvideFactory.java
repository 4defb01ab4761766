/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean> and shares a single instance of it.
 */
package com.dravebex.client.android.ui.blindbox;

import dagger.internal.Factory;

public final class BlindBoxDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlindBoxDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so INSTANCE is created lazily and only
    // once, and the JVM's class-initialization locking covers concurrent callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlindBoxDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BlindBoxDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindBoxDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
