/*
 * Builds ArticleListViewModel objects for Dagger from a single CommunityApi provider: get resolves
 * the provider and passes the result to newInstance, which calls the constructor.
 */
package com.dravebex.client.android.ui.article;

import com.dravebex.client.android.data.remote.api.CommunityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleListViewModel_Factory implements Factory<ArticleListViewModel> {
  private final Provider<CommunityApi> communityApiProvider;

  public ArticleListViewModel_Factory(Provider<CommunityApi> communityApiProvider) {
    this.communityApiProvider = communityApiProvider;
  }

  @Override
  public ArticleListViewModel get() {
    // Each call makes a new view model and queries the provider again, so its scoping decides
    // reuse.
    return newInstance(communityApiProvider.get());
  }

  public static ArticleListViewModel_Factory create(Provider<CommunityApi> communityApiProvider) {
    return new ArticleListViewModel_Factory(communityApiProvider);
  }

  public static ArticleListViewModel newInstance(CommunityApi communityApi) {
    return new ArticleListViewModel(communityApi);
  }
}
