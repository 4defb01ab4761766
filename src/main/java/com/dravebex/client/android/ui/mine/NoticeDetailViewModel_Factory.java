/*
 * Creates NoticeDetailViewModel objects for Dagger. Unlike the factories beside it, this one keeps
 * a CommonApi provider. Each get call takes one CommonApi from it and passes it to the static
 * newInstance, which runs the constructor.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.CommonApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoticeDetailViewModel_Factory implements Factory<NoticeDetailViewModel> {
  private final Provider<CommonApi> apiProvider;

  public NoticeDetailViewModel_Factory(Provider<CommonApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NoticeDetailViewModel get() {
    // Each call builds a new view model, and the provider decides whether the same CommonApi is
    // handed back every time.
    return newInstance(apiProvider.get());
  }

  public static NoticeDetailViewModel_Factory create(Provider<CommonApi> apiProvider) {
    return new NoticeDetailViewModel_Factory(apiProvider);
  }

  public static NoticeDetailViewModel newInstance(CommonApi api) {
    return new NoticeDetailViewModel(api);
  }
}
