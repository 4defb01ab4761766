/*
 * Registers MySpotsViewModel with Hilt's view model maps under a lazy class key. BindsModule
 * supplies the injected instance as a ViewModel, and KeyModule adds a boolean entry under the same
 * key.
 */
package com.dravebex.client.android.ui.fishing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MySpotsViewModel_HiltModules {
  /**
   * Private so the grouping class cannot be instantiated.
   */
  private MySpotsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MySpotsViewModel.class)
    public abstract ViewModel binds(MySpotsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MySpotsViewModel.class)
    public static boolean provide() {
      // Returns true; only the entry under this key is read, not its value.
      return true;
    }
  }
}
