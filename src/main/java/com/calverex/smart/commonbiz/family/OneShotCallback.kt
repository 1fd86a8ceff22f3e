/*
 * Hands a home detail answer on to the first-result observers (GetHomeDetailCallbackWrapper
 * drops it after the first answer).
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.home.sdk.bean.HomeBean

internal class OneShotCallback(private val observers: List<GetHomeDetailFirstResultObserver>) {
    fun onSuccess(bean: HomeBean, isLoadFromLocalCache: Boolean) {
        observers.forEach { it.onFirstResult(bean, isLoadFromLocalCache) }
    }
}
