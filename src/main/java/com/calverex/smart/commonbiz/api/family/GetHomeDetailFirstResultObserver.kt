/*
 * Told of the first home detail a request answers (and whether it came from the local cache).
 */
package com.calverex.smart.commonbiz.api.family

import com.calverex.smart.home.sdk.bean.HomeBean

fun interface GetHomeDetailFirstResultObserver {
    fun onFirstResult(bean: HomeBean, isLoadFromLocalCache: Boolean)
}
