/*
 * Registers ShopPublishViewModel in two Dagger maps keyed by its class, one mapping to the
 * ViewModel and one to the constant true.
 */
package com.dravebex.client.android.ui.pkg;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShopPublishViewModel_HiltModules {
  private ShopPublishViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by class name, so the ViewModel class need not be loaded when
     * the map is built.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ShopPublishViewModel.class)
    public abstract ViewModel binds(ShopPublishViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShopPublishViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
