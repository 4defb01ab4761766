/*
 * Registers FeedbackListViewModel with Hilt through two map contributions under its class key.
 * KeyModule adds a boolean marker entry, and BindsModule adds the view model as a ViewModel value.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackListViewModel_HiltModules {
  private FeedbackListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackListViewModel.class)
    public static boolean provide() {
      // The constant true matters only because the entry exists under this key.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackListViewModel.class)
    public abstract ViewModel binds(FeedbackListViewModel vm);
  }
}
