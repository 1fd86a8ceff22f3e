/*
 * Tells the user, on the module's current page, that saving to the album needs the storage
 * permission, which was refused.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.app.AlertDialog
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.R
import com.facebook.react.bridge.ReactApplicationContext

class DialogHelper(private val reactContext: ReactApplicationContext) {
    fun showPermissionDialog() {
        val activity = reactContext.currentActivity ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.rn_album_storage_permission_denied)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
