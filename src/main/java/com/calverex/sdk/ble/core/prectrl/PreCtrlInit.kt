/*
 * What the pre-controls' lazy properties are made from.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.sdk.bluetooth.ppdbqqq
import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl

/**
 * Each call builds a new object, so a caller that needs one shared instance must keep the first
 * one it gets.
 */
internal fun bwAdvTransmitterInit() = ppdbqqq.Transmitter()

/**
 * Typed as the interface, so callers use only IThingBleBeaconPreCtrl's members.
 */
internal fun meshAdvPreControlInit(): IThingBleBeaconPreCtrl = MeshAdvPreControl()

internal fun bleWifiAdvPreControlInit(): IThingBleBeaconPreCtrl = BleWifiAdvPreControl()
