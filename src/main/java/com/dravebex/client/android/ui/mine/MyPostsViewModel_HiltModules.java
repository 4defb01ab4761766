/*
 * Registers MyPostsViewModel with Hilt through two map contributions keyed by its class. KeyModule
 * contributes a boolean marker entry, and BindsModule contributes the view model as a ViewModel.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyPostsViewModel_HiltModules {
  private MyPostsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyPostsViewModel.class)
    public static boolean provide() {
      // Only the presence of this constant entry matters.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyPostsViewModel.class)
    public abstract ViewModel binds(MyPostsViewModel vm);
  }
}
