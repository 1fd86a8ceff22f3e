/*
 * Copies a user's temperature unit into the shared temperature setting; a null user or a tempUnit
 * other than 1 or 2 changes nothing.
 */
package com.calverex.smart.login.core.proxy

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.utils.TemperatureUtils

object TemperatureProxy {
    fun saveUnit(user: User?) {
        if (user != null)
            when (user.tempUnit) {
                1 -> {
                    TemperatureUtils.setTempUnit("℃")
                }

                2 -> {
                    TemperatureUtils.setTempUnit("℉")
                }
            }
    }
}
