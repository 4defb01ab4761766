/*
 * Registers ArticleListViewModel with Hilt's view model map through two Dagger modules:
 * BindsModule maps the class key to the injected instance typed as ViewModel, and KeyModule puts a
 * constant true entry under that same key.
 */
package com.dravebex.client.android.ui.article;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ArticleListViewModel_HiltModules {
  private ArticleListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ArticleListViewModel.class)
    public abstract ViewModel binds(ArticleListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ArticleListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
