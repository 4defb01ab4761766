/*
 * Makes SecondhandOrderListViewModel available through Dagger map multibindings. The instance is
 * bound as a ViewModel under a lazy class key, and the same key maps to true in a separate boolean
 * map.
 */
package com.dravebex.client.android.ui.secondhand;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecondhandOrderListViewModel_HiltModules {
  private SecondhandOrderListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SecondhandOrderListViewModel.class)
    public abstract ViewModel binds(SecondhandOrderListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SecondhandOrderListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
