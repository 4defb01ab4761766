/*
 * Exposes the KeyModule flag for BlindBoxListViewModel as a single shared Factory<Boolean>; get()
 * and provide() both return true.
 */
package com.dravebex.client.android.ui.blindbox;

import dagger.internal.Factory;

public final class BlindBoxListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlindBoxListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE lives in a nested holder class, so it is built on the first create() call, exactly
    // once, under the JVM's class-initialization guarantee.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlindBoxListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BlindBoxListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlindBoxListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
