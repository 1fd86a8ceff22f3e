/*
 * Contract for opening the home entrance, optionally starting QR scanning straight away.
 */
package com.tuya.smart.activator.home.entrance.plug.api

import android.content.Context

interface IPlugActivatorHomeEntranceService {
    fun launchEntrance(context: Context)
    //控制是否直接拉起扫描
    fun launchExport(context: Context,openScanQrCode: Boolean)
}
