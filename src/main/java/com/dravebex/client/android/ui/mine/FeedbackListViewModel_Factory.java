/*
 * Builds FeedbackListViewModel, whose constructor takes no arguments. The factory therefore holds
 * no providers, and create() returns one shared instance from the holder class. get() still
 * constructs a new view model on every call.
 */
package com.dravebex.client.android.ui.mine;

import dagger.internal.Factory;

public final class FeedbackListViewModel_Factory implements Factory<FeedbackListViewModel> {
  @Override
  public FeedbackListViewModel get() {
    return newInstance();
  }

  public static FeedbackListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackListViewModel newInstance() {
    return new FeedbackListViewModel();
  }

  private static final class InstanceHolder {
    private static final FeedbackListViewModel_Factory INSTANCE = new FeedbackListViewModel_Factory();
  }
}
