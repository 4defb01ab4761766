/*
 * Wraps the value of SecondhandDetailViewModel's key module, which is always true, as a Dagger
 * Factory.
 */
package com.dravebex.client.android.ui.secondhand;

import dagger.internal.Factory;

public final class SecondhandDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SecondhandDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SecondhandDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder idiom: the single factory is built when create() first touches this class, and
   * class initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final SecondhandDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SecondhandDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
