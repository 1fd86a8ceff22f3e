/*
 * The pairing flow's hub: the page of a step (getViewContainer), starting a step with its bean
 * (launch), and a step's end, which picks the step that follows (quit).
 */
package com.tuya.smart.activator.plug.mesosphere

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

interface IActivatorMesosphere {
    fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment
    fun launch(context: Context, data: IMesosphereBean)
    fun quit(context: Context, data: IMesosphereBean)
}
