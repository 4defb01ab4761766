/*
 * Registers UserProfileViewModel with Dagger's ViewModel multibindings. BindsModule puts the view
 * model into a map of ViewModel keyed lazily by its class, and KeyModule puts true under the same
 * class key into a map of Boolean.
 */
package com.dravebex.client.android.ui.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserProfileViewModel_HiltModules {
  private UserProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    public abstract ViewModel binds(UserProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true entry shares BindsModule's key, so the two maps hold entries for the same class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
