/*
 * Hands the offline-reminder use case out of the root component.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint

import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase

interface UsecaseEntryPoint {
    fun offlineReminderEntryPoint(): IDevOfflineReminderUsecase
}
