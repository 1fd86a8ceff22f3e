/*
 * Wires a caller-supplied repository into the default offline-reminder use case and hands it back
 * behind its interface.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.usecase.DefaultDevOfflineReminderUsecase

class UsecaseProvider {

    /**
     * Returns a new instance on each call; nothing is cached between calls.
     */
    fun providerOfflineReminderUsecase(repository: IOfflineReminderRepository) : IDevOfflineReminderUsecase {
        return DefaultDevOfflineReminderUsecase(repository)
    }

}
