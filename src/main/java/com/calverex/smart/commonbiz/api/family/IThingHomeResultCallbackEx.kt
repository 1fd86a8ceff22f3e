/*
 * A home detail callback that is also told whether the home came from the local cache: a plain
 * answer counts as not cached, and onSuccessEx is the cached-aware answer.
 */
package com.calverex.smart.commonbiz.api.family

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

abstract class IThingHomeResultCallbackEx : IThingHomeResultCallback {
    abstract fun onSuccess(bean: HomeBean, isLoadFromLocalCache: Boolean)

    open fun onSuccessEx(bean: HomeBean, isLoadFromLocalCache: Boolean) = onSuccess(bean, isLoadFromLocalCache)

    override fun onSuccess(bean: HomeBean) = onSuccess(bean, false)
}
