/*
 * Serializable description of one preview action: an optional resource id, a title and a click
 * listener.
 */
package com.calverex.smart.gallerypick.bean

import com.calverex.smart.gallerypick.preview.listener.IPreviewItemClickListener
import java.io.Serializable

class PreviewActionItem : Serializable {
    var actionResId: Int? = null
    var actionTitle: String? = null
    var clickListener: IPreviewItemClickListener? = null
}
