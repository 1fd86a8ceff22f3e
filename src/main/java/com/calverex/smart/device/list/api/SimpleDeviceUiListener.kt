/*
 * Hears the device list's item views as they are bound; each hook does nothing unless overridden.
 */
package com.calverex.smart.device.list.api

import android.view.View

open class SimpleDeviceUiListener {
    open fun onViewBind(view: View) {
    }
}
