/*
 * Supplies the main dispatcher through a DispatcherProvider module. get calls the static
 * providerMainDispatcher, which obtains the dispatcher from the module, passes it to
 * Preconditions.checkNotNullFromProvides and then returns it.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  private DispatcherProvider_ProviderMainDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // The module is asked again on every call, because no dispatcher is stored in this factory.
    return providerMainDispatcher(module);
  }

  public static DispatcherProvider_ProviderMainDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerMainDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerMainDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
