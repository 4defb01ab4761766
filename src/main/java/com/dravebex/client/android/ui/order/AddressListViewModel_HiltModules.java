/*
 * Places AddressListViewModel in two class-keyed maps: one holds a presence marker and the other
 * the view model itself as a ViewModel.
 */
package com.dravebex.client.android.ui.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressListViewModel_HiltModules {
  private AddressListViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddressListViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters, since the value never varies.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Must use the same class key as KeyModule so the marker and the binding refer to the same
     * entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddressListViewModel.class)
    public abstract ViewModel binds(AddressListViewModel vm);
  }
}
