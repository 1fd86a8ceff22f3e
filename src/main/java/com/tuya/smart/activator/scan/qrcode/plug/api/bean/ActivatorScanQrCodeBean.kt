/*
 * Carries an optional Bundle for the scan launch and names itself with the SCAN_QRCODE route, so
 * callers can tell which action it is.
 */
package com.tuya.smart.activator.scan.qrcode.plug.api.bean

import android.os.Bundle

import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean

data class ActivatorScanQrCodeBean(
    val bundle: Bundle? = null
) : IMesosphereBean {

    override val actionName: ActivatorPlugRouterName
        get() = ActivatorPlugRouterName.SCAN_QRCODE
}
