/*
 * Supplies OfflineReminderRepository objects. Each get takes an OfflineBusiness from the stored
 * provider and constructs a new repository around it through newInstance.
 */
package com.calverex.smart.device.offlinereminder.data.repository;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;

import dagger.internal.Factory;

public final class OfflineReminderRepository_Factory implements Factory<OfflineReminderRepository> {
  private final Factory<OfflineBusiness> businessProvider;

  private OfflineReminderRepository_Factory(Factory<OfflineBusiness> businessProvider) {
    this.businessProvider = businessProvider;
  }

  @Override
  public OfflineReminderRepository get() {
    // No instance is cached, so every get call yields a distinct repository and asks the provider
    // again.
    return newInstance(businessProvider.get());
  }

  public static OfflineReminderRepository_Factory create(Factory<OfflineBusiness> businessProvider) {
    return new OfflineReminderRepository_Factory(businessProvider);
  }

  public static OfflineReminderRepository newInstance(OfflineBusiness business) {
    return new OfflineReminderRepository(business);
  }
}
