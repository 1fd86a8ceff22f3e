/*
 * Where the offline-reminder use case gets its data; every answer comes through a listener.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList

/**
 * Every call returns at once, and its result arrives later through the listener; the use case's
 * OffLineListener classes turn each listener answer into a resumed continuation.
 */
interface IOfflineReminderRepository {
    fun getIsSupportOffLine(hdId: String?, resultListener: Business.ResultListener<IsSupportOffLineBean?>)

    /**
     * The answer is a list; the use case's listener reads only the first element's isWarn.
     */
    fun getOffLineWarnStatus(hdId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>?>)

    fun getOffLineWarnText(resultListener: Business.ResultListener<OffLineWarnText?>)

    /**
     * The Boolean answered is whether the upload was accepted; ToggleOffLineWarnListener turns it
     * into the state the device then has.
     */
    fun uploadOffLineWarnStatus(hdid: String?, isWarn: Boolean, listener: Business.ResultListener<Boolean?>)
}
