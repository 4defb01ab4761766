/*
 * ActivityC implements this interface, which gives it the injectMainActivity method.
 */
package com.dravebex.client.android;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
