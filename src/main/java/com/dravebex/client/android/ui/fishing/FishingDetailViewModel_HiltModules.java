/*
 * Registers FishingDetailViewModel in Hilt's view model multibinding maps under a lazy class key.
 * BindsModule maps the key to the injected instance typed as ViewModel, and KeyModule maps the
 * same key to a boolean entry.
 */
package com.dravebex.client.android.ui.fishing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FishingDetailViewModel_HiltModules {
  /**
   * The holder is never instantiated; only its nested modules are read.
   */
  private FishingDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FishingDetailViewModel.class)
    public abstract ViewModel binds(FishingDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FishingDetailViewModel.class)
    public static boolean provide() {
      // Returns the constant true; only the entry under this class key is read, not its value.
      return true;
    }
  }
}
