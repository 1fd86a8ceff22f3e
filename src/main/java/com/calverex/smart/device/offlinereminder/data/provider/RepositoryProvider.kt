/*
 * Builds the offline-reminder repository from an OfflineBusiness.
 */
package com.calverex.smart.device.offlinereminder.data.provider

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.data.repository.OfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository

class RepositoryProvider {

    /**
     * Returns a new OfflineReminderRepository on every call, so each caller gets its own manager
     * lookup.
     */
    fun providerOfflineReminderRepository(business: OfflineBusiness): IOfflineReminderRepository {
        return OfflineReminderRepository(business)
    }
}
