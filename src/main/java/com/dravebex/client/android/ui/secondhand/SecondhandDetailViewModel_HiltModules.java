/*
 * Registers SecondhandDetailViewModel in Dagger's view-model map through a binding from the
 * concrete type to ViewModel. It also marks the class with a true entry in a companion boolean
 * map, both under a lazy class key.
 */
package com.dravebex.client.android.ui.secondhand;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecondhandDetailViewModel_HiltModules {
  private SecondhandDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SecondhandDetailViewModel.class)
    public abstract ViewModel binds(SecondhandDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SecondhandDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
