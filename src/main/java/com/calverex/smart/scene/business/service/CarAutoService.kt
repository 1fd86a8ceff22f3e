/*
 * Declares a microservice whose implementations refresh on user events and on automation-list
 * changes. Each kind of event pairs an action string with an extras key, given by the constants
 * below.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle

import com.calverex.smart.api.service.MicroService

abstract class CarAutoService: MicroService() {
    companion object {
        const val ACTION_CAR_AUTO_USER = "car_auto_action_login_or_logout"
        const val CAR_AUTO_USER_EXTRAS_KEY = "car_auto_user_extras_key_login"
        const val ACTION_CAR_AUTO_DATA = "car_auto_action_data_change"
        const val CAR_AUTO_DATA_EXTRAS_KEY = "car_auto_data_change_extras_key_type"
    }

    /**
     * Receives the action string and a bundle. The constants above supply the action value and the
     * extras key for each kind of event.
     */
    abstract fun refreshOnUserEvent(context: Context, action: String, bundle: Bundle)

    abstract fun refreshOnAutoListChangeEvent(context: Context, action: String, bundle: Bundle)

}
