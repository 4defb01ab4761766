/*
 * Registers LotteryDetailViewModel under a lazy class key in two maps: one holds the view model as
 * a ViewModel through BindsModule, the other holds true through KeyModule.
 */
package com.dravebex.client.android.ui.pkg;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LotteryDetailViewModel_HiltModules {
  private LotteryDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LotteryDetailViewModel.class)
    public abstract ViewModel binds(LotteryDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LotteryDetailViewModel.class)
    public static boolean provide() {
      // The method takes no input, so every call yields true.
      return true;
    }
  }
}
