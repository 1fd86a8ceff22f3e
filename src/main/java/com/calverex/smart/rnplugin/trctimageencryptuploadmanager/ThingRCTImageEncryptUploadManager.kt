/* The encrypted video upload under its TRCT name (TRCTImageEncryptUploadManager holds its calls). */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager

import com.facebook.react.bridge.ReactApplicationContext

class ThingRCTImageEncryptUploadManager(reactContext: ReactApplicationContext) : TRCTImageEncryptUploadManager(reactContext) {
    override fun getName(): String = "TRCTImageEncryptUploadManager"
}
