/*
 * Registers BlindBoxListViewModel with Hilt. BindsModule binds the injected view model into a map
 * of ViewModel keyed by its class, while KeyModule puts true under that same key, marking the
 * class as one Hilt can supply.
 */
package com.dravebex.client.android.ui.blindbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlindBoxListViewModel_HiltModules {
  private BlindBoxListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlindBoxListViewModel.class)
    public abstract ViewModel binds(BlindBoxListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlindBoxListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
