/*
 * Registers FishingListViewModel with Hilt's view model maps under a lazy class key. BindsModule
 * exposes the injected instance as a ViewModel, and KeyModule adds a boolean entry under the same
 * key.
 */
package com.dravebex.client.android.ui.fishing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FishingListViewModel_HiltModules {
  /**
   * The private constructor keeps the outer class from being instantiated; it only groups the two
   * modules.
   */
  private FishingListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FishingListViewModel.class)
    public abstract ViewModel binds(FishingListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FishingListViewModel.class)
    public static boolean provide() {
      // Always true; only the presence of the entry under the class key is read.
      return true;
    }
  }
}
