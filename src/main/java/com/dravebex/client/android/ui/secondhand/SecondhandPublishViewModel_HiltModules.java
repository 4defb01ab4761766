/*
 * Registers SecondhandPublishViewModel under a lazy class key in two Dagger map multibindings. The
 * abstract module binds the injected instance as a ViewModel, and the key module maps the same key
 * to true.
 */
package com.dravebex.client.android.ui.secondhand;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecondhandPublishViewModel_HiltModules {
  private SecondhandPublishViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SecondhandPublishViewModel.class)
    public abstract ViewModel binds(SecondhandPublishViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SecondhandPublishViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
