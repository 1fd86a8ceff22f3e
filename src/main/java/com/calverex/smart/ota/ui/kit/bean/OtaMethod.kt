/*
 * How a device's firmware is upgraded, by how it is reached: Wi-Fi, BLE mesh, beacon, single BLE
 * connection, its own access point (direct connection) or through a Galaxy Link gateway.
 */
package com.calverex.smart.ota.ui.kit.bean

sealed class OtaMethod

object WifiMethod : OtaMethod()

object MeshMethod : OtaMethod()

object BeaconMethod : OtaMethod()

object SingleBleMethod : OtaMethod()

object DirectConnectionMethod : OtaMethod()

object GalaxyLinkMethod : OtaMethod()
