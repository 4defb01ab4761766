/*
 * Creates the application's singleton Dagger component on demand and injects LureApplication
 * through it at the start of onCreate. The component supplier binds this application as the
 * ApplicationContextModule context. generatedComponent() returns whatever component the manager
 * holds, and hiltInternalInject casts that component to the generated injector interface.
 */
package com.dravebex.client.android;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt's Gradle plugin would swap in for LureApplication: it builds the singleton
 * component and injects the application before its onCreate.
 */
public abstract class Hilt_LureApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so a second call to hiltInternalInject does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerLureApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_LureApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so fields are already set when LureApplication's own
    // onCreate body runs after its super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((LureApplication_GeneratedInjector) generatedComponent()).injectLureApplication(UnsafeCasts.<LureApplication>unsafeCast(this));
    }
  }
}
