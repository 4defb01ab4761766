/*
 * Registers BlindBoxDetailViewModel with Hilt's view-model maps. BindsModule adds the injected
 * instance to a ViewModel map keyed by its class, and KeyModule adds a true flag under the same
 * class key so the class is listed as one Hilt can supply.
 */
package com.dravebex.client.android.ui.blindbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlindBoxDetailViewModel_HiltModules {
  private BlindBoxDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlindBoxDetailViewModel.class)
    public abstract ViewModel binds(BlindBoxDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BlindBoxDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
