/*
 * Base application that owns the app-wide SingletonC component and injects App's fields before the
 * rest of application start-up runs.
 */
package com.evteria.smart.app;

import androidx.annotation.CallSuper;

import com.solvivik.smart.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_App extends BaseApplication implements GeneratedComponentManagerHolder {
  /**
   * Lazy: the supplier runs on the first generatedComponent() call, and the manager returns that
   * same instance afterwards.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // ApplicationContextModule binds this application as the Context visible to every component.
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this)).build();
    }
  });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate(), so BaseApplication.onCreate already sees injected
   * fields. The cast to App requires the runtime object to be App.
   */
  @Override
  @CallSuper
  public void onCreate() {
    ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.unsafeCast(this));
    super.onCreate();
  }
}
