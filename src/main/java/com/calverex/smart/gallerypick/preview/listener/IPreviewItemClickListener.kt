/*
 * Hears a tap on one of the image preview's action items, with the photo shown and its position.
 */
package com.calverex.smart.gallerypick.preview.listener

import android.app.Activity
import com.calverex.smart.gallerypick.bean.PhotoInfo
import java.io.Serializable

interface IPreviewItemClickListener : Serializable {
    fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo)
}
