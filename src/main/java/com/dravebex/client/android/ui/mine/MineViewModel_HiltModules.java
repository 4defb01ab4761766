/*
 * Registers MineViewModel with Hilt through two map contributions under its class key. KeyModule
 * supplies a boolean marker, and BindsModule supplies the view model typed as ViewModel.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MineViewModel_HiltModules {
  private MineViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public static boolean provide() {
      // The value is always true; the keyed entry is what matters.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public abstract ViewModel binds(MineViewModel vm);
  }
}
