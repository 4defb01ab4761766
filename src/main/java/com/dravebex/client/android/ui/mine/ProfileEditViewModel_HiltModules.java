/*
 * Adds ProfileEditViewModel to Hilt's view model maps through two Dagger modules that share the
 * same lazy class key. BindsModule maps that key to the injected view model as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.dravebex.client.android.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileEditViewModel_HiltModules {
  private ProfileEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no code; Dagger reuses the ProfileEditViewModel binding, so all six factory
     * dependencies apply here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileEditViewModel.class)
    public abstract ViewModel binds(ProfileEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileEditViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
