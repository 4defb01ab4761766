/*
 * Wraps KeyModule.provide as a Factory<Boolean>: get boxes the result of the static provide, and
 * create returns one shared instance because the factory holds no state.
 */
package com.dravebex.client.android.ui.order;

import dagger.internal.Factory;

public final class ReviewListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReviewListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReviewListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built on first access to InstanceHolder, which the JVM initializes once, so every create
     * call returns the same object.
     */
    private static final ReviewListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReviewListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
