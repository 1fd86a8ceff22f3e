/*
 * Tells the Android media scanner about a saved file so that it becomes visible to media apps, and
 * ignores a null file.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri

import com.facebook.react.bridge.ReactApplicationContext

import java.io.File

object ScanMediaUtil {

    fun notifyScanMedia(reactContext: ReactApplicationContext, file: File?) {
        if (file == null) {
            return

        }
        val uri = Uri.fromFile(file)
        // Broadcasts a scan of the file itself, then also scans its parent directory path with no
        // MIME types and an empty completion callback.
        reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        android.media.MediaScannerConnection.scanFile(reactContext,
                arrayOf(file.parent), null) { _, _ -> }
    }

}
