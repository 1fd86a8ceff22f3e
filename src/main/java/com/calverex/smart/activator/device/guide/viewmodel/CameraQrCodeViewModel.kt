/*
 * The camera QR-code page's pairing data: the network and pairing token the page was opened with
 * (its QR code is made from them), and the devices found nearby that the page hands on to the
 * search result (DeviceCameraJumper reads them).
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

class CameraQrCodeViewModel : ViewModel() {
    var mSsid: String? = null
    var mPassword: String? = null
    var mToken: String? = null
    var mScanDeviceList: ArrayList<ThingActivatorScanDeviceBean>? = null

    /** Takes the network and token of the page's arguments (ssid, password, token). */
    fun init(arguments: Bundle?) {
        mSsid = arguments?.getString("ssid")
        mPassword = arguments?.getString("password")
        mToken = arguments?.getString("token")
    }
}
