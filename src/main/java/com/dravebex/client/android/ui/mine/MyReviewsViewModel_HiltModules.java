/*
 * Adds MyReviewsViewModel to Hilt's view model maps through two Dagger modules that share the same
 * lazy class key. BindsModule maps that key to the injected view model as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyReviewsViewModel_HiltModules {
  private MyReviewsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no code; Dagger reuses the MyReviewsViewModel binding, so the factory's UserApi
     * dependency applies here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyReviewsViewModel.class)
    public abstract ViewModel binds(MyReviewsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyReviewsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
