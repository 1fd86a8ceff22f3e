/*
 * A listener of a camera's device changes that hears only what it overrides (each change does
 * nothing by default).
 */
package com.calverex.smart.camera.panelimpl.binocular.data.listener

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener

interface DefaultOnDeviceChangedListener : OnDeviceChangedListener {
    override fun onDeviceDpUpdate(dpCode: String?) {}

    override fun onDeviceInfoUpdate() {}

    override fun onDeviceNetworkStatusChanged(online: Boolean) {}

    override fun onDeviceRemoved() {}

    override fun onDeviceStatusChanged(online: Boolean) {}
}
