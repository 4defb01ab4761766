/*
 * Wraps KeyModule's constant true entry for ArticleListViewModel in a Dagger Factory of Boolean,
 * with get and provide both delegating to KeyModule.provide.
 */
package com.dravebex.client.android.ui.article;

import dagger.internal.Factory;

public final class ArticleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ArticleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ArticleListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads only when create first touches it, so this stateless instance is
     * built lazily and shared.
     */
    private static final ArticleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArticleListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
