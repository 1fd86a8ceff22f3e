/*
 * A step that has a page to show inside another step's screen.
 */
package com.tuya.smart.activator.plug.mesosphere.api

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName

interface IMesosphereViewPlugin {
    fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment
}
