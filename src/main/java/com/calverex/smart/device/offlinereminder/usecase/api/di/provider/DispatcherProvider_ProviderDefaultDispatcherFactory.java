/*
 * Supplies the default dispatcher by delegating to a DispatcherProvider module. get calls the
 * static providerDefaultDispatcher, which asks the module for the dispatcher, hands it to
 * Preconditions.checkNotNullFromProvides and returns it.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  private DispatcherProvider_ProviderDefaultDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached here, so whether the same dispatcher comes back each time is up to the
    // module.
    return providerDefaultDispatcher(module);
  }

  public static DispatcherProvider_ProviderDefaultDispatcherFactory create(
      DispatcherProvider module) {
    return new DispatcherProvider_ProviderDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerDefaultDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerDefaultDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
