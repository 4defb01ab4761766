/*
 * Factory<Boolean> for the MyShopsViewModel key entry; get and provide both return
 * KeyModule.provide.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class MyShopsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyShopsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back the one holder instance, made on first call, since the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyShopsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MyShopsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyShopsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
