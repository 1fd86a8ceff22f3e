/*
 * Opens the home entrance screen by building an explicit intent for ActivatorHomeActivity and
 * starting it from the given context. The data bean is never read, so every caller gets the same
 * screen with no extras.
 */
package com.tuya.smart.activator.home.entrance

import android.content.Context
import android.content.Intent

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.tuya.smart.activator.home.entrance.plug.api.ActivatorHomeEntranceService
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.tymodule_annotation.TYService

/**
 * The annotation value names the ActivatorHomeEntranceService API class this implementation
 * extends.
 */
@TYService("com.tuya.smart.activator.home.entrance.plug.api.ActivatorHomeEntranceService")
class ActivatorHomeEntranceServiceImpl:ActivatorHomeEntranceService() {
    override fun launch(context: Context, data: IMesosphereBean) {
        val intent = Intent(context, ActivatorHomeActivity::class.java)
        context.startActivity(intent)
    }

}
