/*
 * A pairing step's way out: it hands its result bean on, and the mesosphere picks the next step.
 */
package com.tuya.smart.activator.plug.mesosphere.api

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

interface IMesosphereQuitPlugin {
    fun quit(context: Context, data: IMesosphereBean)
}
