/*
 * The online customer service of the personal center: when a row registers, it hears what is known
 * and the cloud (PersonalCore's center core) is asked again whether the service is on for the app,
 * and then, with its tenant, whether replies are unread; each registered row hears the service and
 * the red dot. While the service is on, the user's access token to its page is fetched (TokenUtil)
 * and the row's link is the page's route ("customerService"). Signing out forgets the service and
 * its token, signing in asks again. Only the latest request counts: an answer (switch, red dot or
 * token) to a request that a later one or a sign-out superseded is dropped (a token that comes after
 * the sign-out is forgotten again).
 */
package com.calverex.smart.personal.center.plug.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.customer.service.utils.TokenUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class OnlineCustomerManager private constructor() {

    interface IOnlineCustomerCallback {
        fun updateOnlineCustomerBean(bean: OnlineCustomerBean?)

        fun updateRedDot(hasNew: Boolean)
    }

    private val core = PersonalCore.newPersonalCenterCore()
    private val callbacks = CopyOnWriteArrayList<IOnlineCustomerCallback>()
    @Volatile private var bean: OnlineCustomerBean? = null
    private var hasNew = false
    @Volatile private var requestId = 0

    /** The service as the cloud last answered it, or null (unknown, or signed out). */
    val onlineCustomerBean: OnlineCustomerBean?
        get() = bean

    /** The service page's link, or null while the service is off or unknown. */
    val onlineCustomerUrl: String?
        get() = bean?.takeIf { !it.csAppCode.isNullOrEmpty() }?.let { RouterConstants.getUri("customerService") }

    fun registerOnlineCustomerCallback(callback: IOnlineCustomerCallback) {
        callbacks.addIfAbsent(callback)
        callback.updateOnlineCustomerBean(bean)
        callback.updateRedDot(hasNew)
        request()
    }

    fun unregisterOnlineCustomerCallback(callback: IOnlineCustomerCallback) {
        callbacks.remove(callback)
    }

    fun onLogin() {
        request()
    }

    fun onLogout() {
        requestId++
        bean = null
        TokenUtil.clearToken()
        hasNew = false
        callbacks.forEach {
            it.updateOnlineCustomerBean(null)
            it.updateRedDot(false)
        }
    }

    private fun request() {
        val id = ++requestId
        core.requestOnlineCustomerSwitch(object : Business.ResultListener<OnlineCustomerBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: OnlineCustomerBean?, apiName: String?) {
                if (id != requestId) return
                bean = bizResult
                callbacks.forEach { it.updateOnlineCustomerBean(bizResult) }
                if (!bizResult?.csAppCode.isNullOrEmpty()) {
                    requestRedDot(id, bizResult?.tenantCode)
                    CoroutineScope(Dispatchers.IO).launch { TokenUtil.getToken(); if (bean == null) TokenUtil.clearToken() }
                }
            }
        })
    }

    private fun requestRedDot(id: Int, tenantCode: String?) {
        core.requestOnlineCustomerRedPoint(tenantCode, object : Business.ResultListener<Int> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                if (id != requestId) return
                hasNew = (bizResult ?: 0) > 0
                callbacks.forEach { it.updateRedDot(hasNew) }
            }
        })
    }

    companion object {
        private val manager by lazy { OnlineCustomerManager() }

        @JvmStatic
        fun getInstance(): OnlineCustomerManager? = manager
    }
}
