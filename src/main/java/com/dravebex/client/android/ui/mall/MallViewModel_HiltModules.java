/*
 * Registers MallViewModel in two Dagger class-keyed map multibindings. BindsModule maps the class
 * to the injected view model as a ViewModel. KeyModule maps the same key to true so the class can
 * be listed without building it.
 */
package com.dravebex.client.android.ui.mall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MallViewModel_HiltModules {
  private MallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MallViewModel.class)
    public abstract ViewModel binds(MallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MallViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
