/*
 * Answers home-security visibility, alarm-message and detail-page requests for the menu by
 * delegating to a lazily looked-up AbsHomeSecurityService; each method does nothing or returns
 * false when that service is absent.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class SecurityDataSource : RoleAwareDataSource() {

    private val service: AbsHomeSecurityService? by lazy {
        serviceOf<AbsHomeSecurityService>()
    }

    override fun checkVisibility2(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        service?.checkHomeSecurityEntrance(homeId, object : OnResultCallbackListener {
            // On error the listener is never called, so the item keeps whatever visibility it had
            // before.
            override fun onError(errorCode: String?, errorMessage: String?) {
            }

            override fun onSuccess(entrance: Boolean) {
                listener?.visible(entrance)
            }
        })
    }

    fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean =
        service?.isHomeSecurityAlarmMessage(homeId, data) ?: false

    fun openDetailPage2(context: Context) {
        service?.gotoHomeSecurity(context)
    }
}
