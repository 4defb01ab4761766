/*
 * Registers VideoPublishViewModel with Hilt's view model map through two Dagger modules:
 * BindsModule maps the class key to the injected instance typed as ViewModel, and KeyModule puts a
 * constant true entry under the same class key.
 */
package com.dravebex.client.android.ui.article;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoPublishViewModel_HiltModules {
  private VideoPublishViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoPublishViewModel.class)
    public abstract ViewModel binds(VideoPublishViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoPublishViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
