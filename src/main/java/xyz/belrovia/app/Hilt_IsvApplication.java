/*
 * Sets up the app-wide dependency component and injects the application with it. An
 * ApplicationComponentManager creates the component with the application as its context, and
 * onCreate injects the application once before running the platform's own onCreate.
 */
package xyz.belrovia.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import di.DaggerIsvApplication_HiltComponents_SingletonC;
import app.di.IsvApplicationEntryPoint;

public abstract class Hilt_IsvApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs only when the manager first needs the component, so the component is not
   * built until something asks for it.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new DaggerIsvApplication_HiltComponents_SingletonC(new ApplicationContextModule(Hilt_IsvApplication.this));
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public final GeneratedComponentManager componentManager() {
    return componentManager;
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag stops a second onCreate call from injecting the application again.
    if (!injected) {
      injected = true;
      ((IsvApplicationEntryPoint) this.generatedComponent()).injectIsvApplication(UnsafeCasts.<IsvApplication>unsafeCast(this));
    }
    super.onCreate();
  }
}
