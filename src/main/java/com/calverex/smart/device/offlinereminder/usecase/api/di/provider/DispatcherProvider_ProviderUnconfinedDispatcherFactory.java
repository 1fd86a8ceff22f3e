/*
 * Supplies the unconfined dispatcher through a DispatcherProvider module. get calls the static
 * providerUnconfinedDispatcher, which fetches the dispatcher from the module, passes it to
 * Preconditions.checkNotNullFromProvides and returns it unchanged.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatcherProvider_ProviderUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  private DispatcherProvider_ProviderUnconfinedDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // No result is kept, so repeated get calls each return whatever the module's
    // providerUnconfinedDispatcher gives.
    return providerUnconfinedDispatcher(module);
  }

  public static DispatcherProvider_ProviderUnconfinedDispatcherFactory create(
      DispatcherProvider module) {
    return new DispatcherProvider_ProviderUnconfinedDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerUnconfinedDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerUnconfinedDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
