/*
 * Registers ManufacturerAssetDetailViewModel in two Dagger maps sharing one class key: BindsModule
 * maps it to the ViewModel binding, and KeyModule to true.
 */
package com.dravebex.client.android.ui.product;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManufacturerAssetDetailViewModel_HiltModules {
  private ManufacturerAssetDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The class key is held by name, so ManufacturerAssetDetailViewModel is loaded only when its
     * map entry is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ManufacturerAssetDetailViewModel.class)
    public abstract ViewModel binds(ManufacturerAssetDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManufacturerAssetDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
