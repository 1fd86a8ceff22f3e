/*
 * Answers the page's file input by opening the system photo and video picker. onShowFileChooser
 * stores the page's callback and launches the picker given through setMediaPickerLauncher. The
 * owning fragment later passes the picker result to handleMediaSelectionResult, which delivers it
 * and clears the stored callback. At most one callback is held, and a new request overwrites it.
 */
package com.calverex.smart.personal.customer.service

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.runtime.HybridContext

class CustomerServiceChromeClient(private val context: HybridContext?) : ThingChromeClient(context) {

    private val TAG: String = "CustomerChromeClient"

    private var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    private var currentFileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Follows the ContextWrapper base-context chain until it finds an Activity, and returns null
     * if the chain ends without one.
     */
    private fun getActivityFromContext(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) return context
        if (context is ContextWrapper) return getActivityFromContext(context.baseContext)
        return null
    }

    /**
     * A bitmap from createBitmap starts fully transparent, so this is a blank 50x50 poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? =
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)

    fun handleMediaSelectionResult(selectedUri: Uri?) {
        val callback = currentFileCallback ?: run {
            Log.w(TAG, "No active file callback to handle result")
            return
        }
        // A null URI, as when the user closes the picker without choosing, reaches the page as
        // null, meaning nothing was chosen. Clearing the field afterwards means each callback is
        // answered once.
        callback.onReceiveValue(selectedUri?.let { arrayOf(it) })
        currentFileCallback = null
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        val validWebView = webView ?: run {
            Log.e(TAG, "Invalid WebView or file callback")
            filePathCallback?.onReceiveValue(null)
            return false
        }
        val callback = filePathCallback ?: run {
            Log.e(TAG, "Invalid WebView or file callback")
            filePathCallback?.onReceiveValue(null)
            return false
        }

        val activity = getActivityFromContext(validWebView.context)
        // A finishing or destroyed activity cannot host the picker, so the page is told at once
        // that nothing was chosen.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.e(TAG, "No valid activity found")
            callback.onReceiveValue(null)
            return false
        }

        currentFileCallback = callback
        val launcher = mediaPickerLauncher ?: run {
            Log.e(TAG, "Media picker launcher not initialized")
            currentFileCallback?.onReceiveValue(null)
            currentFileCallback = null
            return false
        }

        val request = PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            .build()

        // True tells the WebView that the callback will be answered later through
        // handleMediaSelectionResult. If the launch fails, the callback is answered with null
        // right away.
        return try {
            launcher.launch(request)
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to launch media picker", e)
            currentFileCallback?.onReceiveValue(null)
            currentFileCallback = null
            false
        }
    }

    fun setMediaPickerLauncher(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        mediaPickerLauncher = launcher
    }

}
