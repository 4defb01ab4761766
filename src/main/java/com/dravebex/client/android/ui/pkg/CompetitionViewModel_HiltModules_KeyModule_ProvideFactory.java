/*
 * Factory<Boolean> for the CompetitionViewModel key entry, delegating get and provide to
 * KeyModule.provide and returning a single shared instance from create.
 */
package com.dravebex.client.android.ui.pkg;

import dagger.internal.Factory;

public final class CompetitionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompetitionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompetitionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created lazily, once, when create first loads InstanceHolder.
     */
    private static final CompetitionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompetitionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
