/*
 * The entrance's discovery manager (the home's nearby-device popup): the activator's nearby
 * discovery, its scan kinds by the same names (the beacon's is THING_BEACON; a kind it has not is
 * left out).
 */
package com.tuya.smart.activator.plug.mesosphere.os

import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.tuya.smart.activator.plug.mesosphere.api.IResponse
import com.tuya.smart.activator.plug.mesosphere.api.ITyDiscover
import com.tuya.smart.android.ble.api.ScanType

object DiscoverPopTransit : ITyDiscover {
    override fun startScan(response: IResponse) {
        ActivatorDiscoverManager.startScan { response.onResponse() }
    }

    override fun startScan(response: IResponse, scanTypes: List<ScanType>) {
        val kinds = com.calverex.smart.android.ble.api.ScanType.values().associateBy { it.name }
        ActivatorDiscoverManager.startScan({ response.onResponse() },
            scanTypes.mapNotNull { kinds[if (it == ScanType.TY_BEACON) "THING_BEACON" else it.name] })
    }

    override fun stopScan() {
        ActivatorDiscoverManager.stopScan()
    }
}
