/*
 * Picks a picture of the given MIME type (such as any image) from the device's gallery: its uri, or null
 * when the pick is cancelled.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class AlbumContact : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_PICK).setType(input)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
