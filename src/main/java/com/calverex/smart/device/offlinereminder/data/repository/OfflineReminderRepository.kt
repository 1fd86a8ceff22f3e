/*
 * Implements the offline-reminder repository by splitting work between two sources: support checks
 * and warn status go to the device offline-reminder manager, while the warning text comes from the
 * OfflineBusiness passed in. All results arrive asynchronously through the listeners the caller
 * supplies.
 */
package com.calverex.smart.device.offlinereminder.data.repository

import android.annotation.SuppressLint
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import java.util.ArrayList

@SuppressLint("ThingCheckDestroy")
class OfflineReminderRepository(private val business: OfflineBusiness) : IOfflineReminderRepository {
    
    /**
     * Looked up once when the repository is built; if it is null, every manager-backed call below
     * does nothing and its listener is never called.
     */
    var manager: IDeviceOfflineReminderManager? = DeviceBusinessDataManager.getInstance()
        .getDeviceOfflineReminderManager()

    override fun getIsSupportOffLine(
        hdId: String?,
        resultListener: Business.ResultListener<IsSupportOffLineBean?>
    ) {
        manager?.getOfflineReminderSupportStatus(hdId, resultListener)
    }

    override fun getOffLineWarnStatus(
        hdId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>?>
    ) {
        manager?.getOfflineReminderStatus(hdId, listener)
    }

    /**
     * This is the only call that uses business, so it still runs when manager is null.
     */
    override fun getOffLineWarnText(resultListener: Business.ResultListener<OffLineWarnText?>) {
        business.getOffLineWarnText(resultListener)
    }

    override fun uploadOffLineWarnStatus(
        hdid: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean?>
    ) {
        manager?.updateOfflineReminderStatus(hdid, isWarn, listener)
    }
}
