/*
 * Turns the KeyModule flag for CompetitionDetailViewModel into a Factory<Boolean>; both get and
 * the static provide return what KeyModule.provide returns, which is true.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class CompetitionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompetitionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompetitionDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory is stateless, so one lazily created instance serves all create calls.
     */
    private static final CompetitionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompetitionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
