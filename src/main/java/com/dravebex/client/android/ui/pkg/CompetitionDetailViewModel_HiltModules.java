/*
 * Puts CompetitionDetailViewModel into two class-keyed maps: BindsModule binds the injected object
 * as a ViewModel, and KeyModule adds true under that same key, so both maps use the class as a
 * lazily resolved key.
 */
package com.dravebex.client.android.ui.pkg;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CompetitionDetailViewModel_HiltModules {
  private CompetitionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CompetitionDetailViewModel.class)
    public abstract ViewModel binds(CompetitionDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CompetitionDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
