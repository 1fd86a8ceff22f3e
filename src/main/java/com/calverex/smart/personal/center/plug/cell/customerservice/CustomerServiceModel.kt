/*
 * Re-checks the customer-service red dot by asking IPersonalRedDotService for a count and storing
 * whether it is above zero. It reports under WHAT_REFRESH only when the stored flag changes.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService

/**
 * @Description 客服
 */

internal class CustomerServiceModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), CustomerServiceContract.IModel {
    companion object {
        const val WHAT_REFRESH = 17
    }

    override fun updateRedDot() {
        serviceOf<IPersonalRedDotService>()?.requestCustomerServiceNew { count ->
            val spNew = ThingSecurityPreferenceGlobalUtil.getBoolean("customer_service_new")
            val newValue = count > 0
            // Unchanged values are dropped: a stored false with count 0 stays silent, while a
            // stored false with count 3 writes true and reports true.
            if (spNew != newValue) {
                ThingSecurityPreferenceGlobalUtil.set("customer_service_new", newValue)
                resultSuccess(WHAT_REFRESH, newValue)
            }
        }
    }

    override fun onDestroy() {

    }
}
