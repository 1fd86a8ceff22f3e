/*
 * Serializable settings for the preview screen: page spacing, zoom limit, action items, and
 * display and dismiss flags.
 */
package com.calverex.smart.gallerypick.bean

import java.io.Serializable

class PreviewConfigBean : Serializable {
    /** 页之间的间距 */
    var spacing: Int = 30
    var maxZoomScale = 3f
    var actionItems: ArrayList<PreviewActionItem>? = null

    /** 是否显示页码指示器 */
    var showIndexIndicator = true
    var panToDismiss = true

    var displayActionTitle: Boolean = true

    /** 是否包含操作Item */
    var containActionItem: Boolean = true
}
