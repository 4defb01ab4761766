/*
 * Registers HydrologyStationListViewModel in two Dagger class-keyed map multibindings. BindsModule
 * maps the class to the injected view model as a ViewModel. KeyModule maps the same key to true,
 * which marks the class as present without constructing it.
 */
package com.dravebex.client.android.ui.hydrology;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HydrologyStationListViewModel_HiltModules {
  private HydrologyStationListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HydrologyStationListViewModel.class)
    public abstract ViewModel binds(HydrologyStationListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HydrologyStationListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
