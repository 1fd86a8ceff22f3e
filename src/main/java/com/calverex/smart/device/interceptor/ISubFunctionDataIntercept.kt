/*
 * Declares a two-step hook on sub-function page data: a Boolean check on a DeviceSubFunctionBean
 * and a call returning a bean of the same type.
 */
package com.calverex.smart.device.interceptor

import androidx.annotation.Keep
import com.calverex.smart.device.interceptor.bean.DeviceSubFunctionBean

/**
 * Device sub function Inject Interceptor
 */
@Keep
interface ISubFunctionDataIntercept {

    fun onSubFunctionDataIntercept(pageData: DeviceSubFunctionBean): Boolean

    fun returnSubFunctionData(pageData: DeviceSubFunctionBean): DeviceSubFunctionBean

}
