/*
 * Opens the payment mini-app of the phone/SMS alarm service (its category code) through the
 * mini-app route.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.router.UrlRouter

class PayWidgetViewModel : ViewModel() {
    fun goMiniAppPay(activity: Activity, categoryCode: String, duration: Long) {
        val bundle = Bundle()
        bundle.putString("url", "godzilla://$categoryCode")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", bundle))
    }
}
