/*
 * Gives Dagger KeyModule's constant true as a Boolean. create returns one shared instance kept in
 * a nested holder class, so that instance is only built the first time create is called.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class MyVideosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyVideosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyVideosViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MyVideosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyVideosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
