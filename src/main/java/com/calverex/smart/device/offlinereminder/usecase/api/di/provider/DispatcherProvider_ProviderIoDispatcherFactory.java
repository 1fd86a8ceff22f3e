/*
 * Supplies the IO dispatcher by delegating to a DispatcherProvider module. get calls the static
 * providerIoDispatcher, which gets the dispatcher from the module, passes it to
 * Preconditions.checkNotNullFromProvides and returns it.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatcherProvider_ProviderIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  private DispatcherProvider_ProviderIoDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Every call goes back to the module, because this factory keeps no reference to a dispatcher.
    return providerIoDispatcher(module);
  }

  public static DispatcherProvider_ProviderIoDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerIoDispatcher(DispatcherProvider instance) {
    CoroutineDispatcher dispatcher = instance.providerIoDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }
}
