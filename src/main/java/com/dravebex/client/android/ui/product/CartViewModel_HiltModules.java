/*
 * Registers CartViewModel in two Dagger maps under one class key, mapping it to the ViewModel
 * binding in BindsModule and to true in KeyModule.
 */
package com.dravebex.client.android.ui.product;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CartViewModel_HiltModules {
  private CartViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The method is abstract because Binds only aliases the existing CartViewModel binding as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CartViewModel.class)
    public abstract ViewModel binds(CartViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CartViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
