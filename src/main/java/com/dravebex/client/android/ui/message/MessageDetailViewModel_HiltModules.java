/*
 * Registers MessageDetailViewModel with Hilt through two map contributions under its class key.
 * KeyModule adds a boolean entry, and BindsModule adds the view model as a ViewModel value.
 */
package com.dravebex.client.android.ui.message;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageDetailViewModel_HiltModules {
  private MessageDetailViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageDetailViewModel.class)
    public static boolean provide() {
      // Only the presence of the entry matters here; the value is always true.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessageDetailViewModel.class)
    public abstract ViewModel binds(MessageDetailViewModel vm);
  }
}
