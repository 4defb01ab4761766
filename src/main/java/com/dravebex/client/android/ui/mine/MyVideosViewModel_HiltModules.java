/*
 * Adds MyVideosViewModel to Hilt's view model maps through two Dagger modules that share the same
 * lazy class key. BindsModule maps that key to the injected view model as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyVideosViewModel_HiltModules {
  private MyVideosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no code; Dagger reuses the MyVideosViewModel binding, so the factory's UserApi
     * dependency applies here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyVideosViewModel.class)
    public abstract ViewModel binds(MyVideosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyVideosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
