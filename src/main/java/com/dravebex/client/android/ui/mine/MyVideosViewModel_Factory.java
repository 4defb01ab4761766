/*
 * Creates MyVideosViewModel objects for Dagger. The factory keeps a UserApi provider, and each get
 * call takes one UserApi from it and passes it to the static newInstance, which runs the
 * constructor.
 */
package com.dravebex.client.android.ui.mine;

import com.dravebex.client.android.data.remote.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyVideosViewModel_Factory implements Factory<MyVideosViewModel> {
  private final Provider<UserApi> apiProvider;

  public MyVideosViewModel_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyVideosViewModel get() {
    // Each call builds a new view model, and the provider decides whether the same UserApi is
    // handed back every time.
    return newInstance(apiProvider.get());
  }

  public static MyVideosViewModel_Factory create(Provider<UserApi> apiProvider) {
    return new MyVideosViewModel_Factory(apiProvider);
  }

  public static MyVideosViewModel newInstance(UserApi api) {
    return new MyVideosViewModel(api);
  }
}
