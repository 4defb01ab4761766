/*
 * Registers ReviewListViewModel in two maps keyed lazily by its class: BindsModule puts the
 * injected instance in as a ViewModel, and KeyModule puts the constant true under the same key.
 */
package com.dravebex.client.android.ui.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReviewListViewModel_HiltModules {
  /**
   * Only a holder for the nested modules; the private constructor blocks instances.
   */
  private ReviewListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReviewListViewModel.class)
    public abstract ViewModel binds(ReviewListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReviewListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
