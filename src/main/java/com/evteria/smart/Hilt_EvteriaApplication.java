/*
 * An application base class that owns the root container. componentManager builds it through the
 * supplier below, and onCreate() fetches it before the framework's own onCreate() runs. The
 * injected flag limits that fetch to the first onCreate() call on this instance.
 */
package com.evteria.smart;

import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import io.flutter.app.FlutterApplication;

import java.util.Objects;

public abstract class Hilt_EvteriaApplication extends FlutterApplication implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  /**
   * The supplier runs only when componentManager asks for the component. The Builder is always
   * fresh here, so all three fields start null and always receive defaults before being passed to
   * SingletonCImpl.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      DaggerEvteriaApplication_HiltComponents_SingletonC.Builder builder = new DaggerEvteriaApplication_HiltComponents_SingletonC.Builder();
      new ApplicationContextModule(Hilt_EvteriaApplication.this);
      // Fall back to default module instances for any provider left unset
      if (builder.dispatcherProvider == null) {
        builder.dispatcherProvider = new DispatcherProvider();
      }
      if (builder.repositoryProvider == null) {
        builder.repositoryProvider = new RepositoryProvider();
      }
      if (builder.usecaseProvider == null) {
        builder.usecaseProvider = new UsecaseProvider();
      }
      return new DaggerEvteriaApplication_HiltComponents_SingletonC.SingletonCImpl(builder.dispatcherProvider,
          builder.repositoryProvider, builder.usecaseProvider);
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      // The cast succeeds because SingletonC implements this interface, and fetching it here makes
      // the container available before super.onCreate().
      EvteriaApplication_GeneratedInjector injector = (EvteriaApplication_GeneratedInjector) componentManager.generatedComponent();
      // This cast throws ClassCastException unless the running application object is an
      // EvteriaApplication.
      EvteriaApplication application = (EvteriaApplication) this;
      Objects.requireNonNull(injector);
    }
    super.onCreate();
  }
}
