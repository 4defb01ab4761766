/*
 * Builds MyReportDetailViewModel instances for Dagger from one UserApi provider. get() reads the
 * provider on every call and hands the value to the static newInstance(), which calls the
 * constructor, so each call gives a new view model.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyReportDetailViewModel_Factory implements Factory<MyReportDetailViewModel> {
  private final Provider<UserApi> apiProvider;

  public MyReportDetailViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyReportDetailViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static MyReportDetailViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new MyReportDetailViewModel_Factory(apiProvider);
  }

  public static MyReportDetailViewModel newInstance(UserApi api) {
    return new MyReportDetailViewModel(api);
  }
}
