/*
 * Adds AddressEditViewModel to two maps under the same lazily resolved class key: KeyModule
 * contributes a presence marker and BindsModule contributes the instance.
 */
package com.dravebex.client.android.ui.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressEditViewModel_HiltModules {
  private AddressEditViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddressEditViewModel.class)
    public static boolean provide() {
      // Always true; lookups depend only on whether this class key exists in the map.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AddressEditViewModel.class)
    public abstract ViewModel binds(AddressEditViewModel vm);
  }
}
