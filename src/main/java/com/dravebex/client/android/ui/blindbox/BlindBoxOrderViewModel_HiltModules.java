/*
 * Adds BlindBoxOrderViewModel to Hilt's view-model bindings. BindsModule places the injected
 * instance in a ViewModel map keyed by class, and KeyModule contributes true under the same lazy
 * class key, so both maps carry an entry for this view model.
 */
package com.dravebex.client.android.ui.blindbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlindBoxOrderViewModel_HiltModules {
  private BlindBoxOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlindBoxOrderViewModel.class)
    public abstract ViewModel binds(BlindBoxOrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlindBoxOrderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
