/*
 * Hooks EquipmentViewModel into Hilt. BindsModule contributes the injected instance to a
 * class-keyed ViewModel map, and KeyModule contributes true under that same key. The private
 * constructors keep the holder classes from being instantiated.
 */
package com.dravebex.client.android.ui.equipment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EquipmentViewModel_HiltModules {
  private EquipmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EquipmentViewModel.class)
    public abstract ViewModel binds(EquipmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EquipmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
