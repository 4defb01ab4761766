/*
 * Registers HomeViewModel in Hilt's view model maps. BindsModule maps the lazy class key to the
 * injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  /**
   * Not instantiable; the class only groups the two nested modules.
   */
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public static boolean provide() {
      // The constant value carries no data; only the entry under the key is read.
      return true;
    }
  }
}
