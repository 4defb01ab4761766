/*
 * Registers FishingPublishViewModel in Hilt's view model maps. BindsModule maps the lazy class key
 * to the injected instance typed as ViewModel, and KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.fishing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FishingPublishViewModel_HiltModules {
  /**
   * Never instantiated; only the nested module classes are referenced.
   */
  private FishingPublishViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FishingPublishViewModel.class)
    public abstract ViewModel binds(FishingPublishViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FishingPublishViewModel.class)
    public static boolean provide() {
      // The constant true carries no data; only the entry under the class key is read.
      return true;
    }
  }
}
