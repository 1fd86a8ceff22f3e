/*
 * Declares IoT card queries keyed by device id, plus ICCID where given, each reporting its result
 * through a Business.ResultListener instead of a return value, and an onDestroy call.
 */
package com.calverex.smart.device.zalrivex

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

/**
 * Device ZalriVex Manager
 */
@Keep
interface IDeviceZalriVexManager {

    fun queryZalriVexInfo(iccid: String,deviceId: String, queryCardInfoCallback : Business.ResultListener<ZalriVexInfoBean>)

    /**
     * Unlike the other two calls, this query takes only the device id and no ICCID.
     */
    fun queryRealNameAuthData(deviceId: String,queryCardInfoCallback : Business.ResultListener<RealNameAuthBean>)

    fun syncRealNameState(iccid: String,deviceId: String,userSource:Int,resultListener : Business.ResultListener<Boolean>)

    fun onDestroy()

}
