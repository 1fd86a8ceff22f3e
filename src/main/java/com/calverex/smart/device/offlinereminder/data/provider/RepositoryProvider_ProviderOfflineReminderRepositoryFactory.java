/*
 * Supplies IOfflineReminderRepository by asking a RepositoryProvider module for it. create stores
 * the module and an OfflineBusiness provider. Each get takes an OfflineBusiness from that
 * provider, passes it to the module's providerOfflineReminderRepository, hands the result to
 * Preconditions.checkNotNullFromProvides and then returns it.
 */
package com.calverex.smart.device.offlinereminder.data.provider;

import dagger.internal.Preconditions;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.Factory;

public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory implements Factory<IOfflineReminderRepository> {
  private final RepositoryProvider module;

  private final Factory<OfflineBusiness> businessProvider;

  private RepositoryProvider_ProviderOfflineReminderRepositoryFactory(RepositoryProvider module,
      Factory<OfflineBusiness> businessProvider) {
    this.module = module;
    this.businessProvider = businessProvider;
  }

  @Override
  public IOfflineReminderRepository get() {
    // businessProvider is queried on every get, so each repository is built from whatever
    // OfflineBusiness that provider returns at that moment.
    return providerOfflineReminderRepository(module, businessProvider.get());
  }

  public static RepositoryProvider_ProviderOfflineReminderRepositoryFactory create(
      RepositoryProvider module, Factory<OfflineBusiness> businessProvider) {
    return new RepositoryProvider_ProviderOfflineReminderRepositoryFactory(module, businessProvider);
  }

  public static IOfflineReminderRepository providerOfflineReminderRepository(
      RepositoryProvider instance, OfflineBusiness business) {
    // The static form lets a caller that already holds a module and a business object get a
    // repository without building a factory.
    IOfflineReminderRepository repository = instance.providerOfflineReminderRepository(business);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
