/*
 * The camera QR-code page as its presenter sees it: it shows the code the camera is to scan.
 */
package com.calverex.smart.activator.device.guide.ui.contract

import android.graphics.Bitmap

interface ICameraView {
    fun showQRCode(bitmap: Bitmap?)
}
