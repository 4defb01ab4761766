/*
 * Registers HydrologyStationDetailViewModel in two Dagger map multibindings keyed by its class.
 * BindsModule maps the class to the injected view model under the ViewModel type. KeyModule maps
 * the same key to a true flag, so the key can be listed without building the view model.
 */
package com.dravebex.client.android.ui.hydrology;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HydrologyStationDetailViewModel_HiltModules {
  private HydrologyStationDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HydrologyStationDetailViewModel.class)
    public abstract ViewModel binds(HydrologyStationDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HydrologyStationDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
