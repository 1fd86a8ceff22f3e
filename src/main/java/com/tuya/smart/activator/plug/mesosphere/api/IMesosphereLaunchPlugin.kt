/*
 * A pairing step's way in: it opens itself for the bean the previous step handed on.
 */
package com.tuya.smart.activator.plug.mesosphere.api

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

interface IMesosphereLaunchPlugin {
    fun launch(context: Context, data: IMesosphereBean)
}
