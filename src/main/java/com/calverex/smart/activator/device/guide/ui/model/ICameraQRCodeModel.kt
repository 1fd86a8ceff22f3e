/*
 * Makes the text of the QR code a camera scans to join the network (its name, password and the
 * home's pairing token).
 */
package com.calverex.smart.activator.device.guide.ui.model

import com.calverex.smart.activator.core.kit.listener.IResultResponse

interface ICameraQRCodeModel {
    fun createQRCodeUrl(ssid: String?, pass: String?, token: String?, response: IResultResponse)
}
