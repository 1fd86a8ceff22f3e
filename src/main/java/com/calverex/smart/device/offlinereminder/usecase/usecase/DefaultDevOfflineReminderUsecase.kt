/*
 * Turns the repository's listener callbacks into suspend calls: each method suspends in
 * suspendCoroutine, hands the continuation to a listener object, and returns whatever
 * UsecaseResult that listener resumes it with.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase

import kotlin.coroutines.suspendCoroutine

internal class DefaultDevOfflineReminderUsecase(private val repository: IOfflineReminderRepository): IDevOfflineReminderUsecase {
    /**
     * The caller stays suspended until the listener resumes the continuation; a second resume
     * throws IllegalStateException, so each listener must answer exactly once.
     */
    override suspend fun isDeviceSupportOfflineReminder(devId: String): UsecaseResult<Boolean>  =
        suspendCoroutine { continuation ->
            repository.getIsSupportOffLine(devId, SupportOffLineListener(continuation))
        }

    override suspend fun getOffLineWarnText(): UsecaseResult<String>  =
        suspendCoroutine { continuation ->
            repository.getOffLineWarnText(OffLineWarnTextListener(continuation))
        }

    override suspend fun getDeviceOfflineReminderState(devId: String): UsecaseResult<Boolean>  =
        suspendCoroutine { continuation ->
            repository.getOffLineWarnStatus(devId, OffLineWarnStatusListener(continuation))
        }

    override suspend fun toggleDeviceOfflineReminder(devId: String, curState: Boolean): UsecaseResult<Boolean>  =
        suspendCoroutine { continuation ->
            val listener = ToggleOffLineWarnListener(continuation, curState)
            repository.uploadOffLineWarnStatus(devId, curState, listener)
        }

}
