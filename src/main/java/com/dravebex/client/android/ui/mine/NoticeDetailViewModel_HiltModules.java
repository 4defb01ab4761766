/*
 * Adds NoticeDetailViewModel to Hilt's view model maps through two Dagger modules that share the
 * same lazy class key. BindsModule maps that key to the injected view model as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoticeDetailViewModel_HiltModules {
  private NoticeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no code; Dagger reuses the NoticeDetailViewModel binding, so the factory's
     * CommonApi dependency applies here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NoticeDetailViewModel.class)
    public abstract ViewModel binds(NoticeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoticeDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
