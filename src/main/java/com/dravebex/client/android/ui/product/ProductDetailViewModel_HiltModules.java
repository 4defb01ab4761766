/*
 * Contributes ProductDetailViewModel to two Dagger maps under its class key: the ViewModel binding
 * through BindsModule and a constant true through KeyModule.
 */
package com.dravebex.client.android.ui.product;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProductDetailViewModel.class)
    public abstract ViewModel binds(ProductDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The provides method is static, so Dagger can call it without an instance of KeyModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProductDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
