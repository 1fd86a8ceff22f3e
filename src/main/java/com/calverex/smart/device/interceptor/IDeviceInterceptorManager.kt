/*
 * Declares a holder for two optional interceptors, each exposed as a nullable property with its
 * own register and unregister call.
 */
package com.calverex.smart.device.interceptor

import androidx.annotation.Keep

/**
 * Device Interceptor Manager
 */
@Keep
interface IDeviceInterceptorManager {

    val deviceSubFunInterceptor: IDeviceSubFunctionIntercept?

    fun registerDeviceSubFunInterceptor(funIntercept: IDeviceSubFunctionIntercept)

    /**
     * Takes no argument, so it cannot target one instance and applies to whichever interceptor is
     * currently held.
     */
    fun unregisterDeviceSubFunInterceptor()

    val subFunDataInterceptor: ISubFunctionDataIntercept?

    fun registerSubFunDataInterceptor(dataIntercept: ISubFunctionDataIntercept)

    fun unregisterSubFunDataInterceptor()
}
