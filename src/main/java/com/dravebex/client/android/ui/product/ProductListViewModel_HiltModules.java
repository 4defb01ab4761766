/*
 * Registers ProductListViewModel with two Dagger map multibindings under a lazy class key:
 * BindsModule maps the injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.product;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductListViewModel_HiltModules {
  /**
   * Private constructor, because this class only holds the nested modules.
   */
  private ProductListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProductListViewModel.class)
    public abstract ViewModel binds(ProductListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
