/*
 * Entry point installed in the singleton component; Hilt_LureApplication casts its component to
 * this interface and calls injectLureApplication with the application.
 */
package com.dravebex.client.android;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LureApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LureApplication_GeneratedInjector {
  void injectLureApplication(LureApplication lureApplication);
}
