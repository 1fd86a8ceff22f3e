/*
 * Declares the preview presenter's storage permission check and picture download; the view side
 * declares no methods.
 */
package com.tuya.smart.gallery.preview.contract

import android.content.Context

object ImagePreviewContract {
    interface Presenter {
        fun checkSelfPermission(context: Context): Boolean
        fun downloadPicture(url: String)
    }

    interface View {
    }
}
