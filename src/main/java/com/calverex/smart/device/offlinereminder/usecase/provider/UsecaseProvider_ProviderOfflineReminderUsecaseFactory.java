/*
 * Supplies IDevOfflineReminderUsecase by asking a UsecaseProvider module for it with the
 * repository it is given.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider;

import dagger.internal.Preconditions;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

/**
 * Holds only a static method; the private constructor keeps it from being instantiated.
 */
public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory {
  private UsecaseProvider_ProviderOfflineReminderUsecaseFactory() {
  }

  public static IDevOfflineReminderUsecase providerOfflineReminderUsecase(UsecaseProvider instance,
      IOfflineReminderRepository repository) {
    IDevOfflineReminderUsecase usecase = instance.providerOfflineReminderUsecase(repository);
    // Dagger's checkNotNullFromProvides throws if the module returned null, so a null use case
    // never reaches the place it is injected.
    Preconditions.checkNotNullFromProvides(usecase);
    return usecase;
  }
}
