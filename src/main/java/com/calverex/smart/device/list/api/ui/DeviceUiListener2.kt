/*
 * Gives IDeviceUiListener empty defaults and adds a position-aware onViewBind that, unless
 * overridden, drops the position and calls the plain one.
 */
package com.calverex.smart.device.list.api.ui

import android.view.View

abstract class DeviceUiListener2 : IDeviceUiListener {
    override fun onViewBind(view: View) {

    }

    open fun onViewBind(view: View, position: Int) {
        onViewBind(view)
    }

    override fun onViewRecycled(view: View) {

    }

    override fun onViewCreated(view: View) {

    }
}
