/*
 * Exposes the KeyModule boolean through a Dagger Factory of Boolean, sharing one instance.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class MyPostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyPostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyPostsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The first create() call initializes this holder, and the same factory is returned after that.
   */
  private static final class InstanceHolder {
    private static final MyPostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyPostsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
