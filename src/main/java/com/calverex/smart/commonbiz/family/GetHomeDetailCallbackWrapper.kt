/*
 * Wraps a home-detail result callback so that the original callback still receives every result,
 * while a list of first-result observers is told about one success only.
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

private class GetHomeDetailCallbackWrapper(
    private val origin: IThingHomeResultCallback,
    callbacks: List<GetHomeDetailFirstResultObserver>,
) : IThingHomeResultCallbackEx() {

    /**
     * Set to null after the first success, so any later success reaches only origin. Errors leave
     * it set, so the observers can still be told about a success that comes later.
     */
    private var callback: OneShotCallback? = OneShotCallback(callbacks)

    override fun onSuccess(bean: HomeBean, isLoadFromLocalCache: Boolean) {
        if (origin is IThingHomeResultCallbackEx) {
            origin.onSuccessEx(bean, isLoadFromLocalCache)
        } else {
            // A plain callback gets no cache flag.
            origin.onSuccess(bean)
        }
        callback?.onSuccess(bean, isLoadFromLocalCache)
        callback = null
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        origin.onError(errorCode, errorMsg)
    }
}
