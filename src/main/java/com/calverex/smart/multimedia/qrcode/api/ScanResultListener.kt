/*
 * Hears the scanner's decoded text, with the page that read it.
 */
package com.calverex.smart.multimedia.qrcode.api

import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

interface ScanResultListener {
    fun dealDecodeMsg(activity: BaseCaptureActivity, result: String?)
}
