/*
 * Keeps one process-wide list of preview action items and sends a tap on one of them to its click
 * listener, along with the tapped photo and its position.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import com.calverex.smart.gallery.preview.impl.DownloadPreviewItemClickListener
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewActionItem
import java.util.ArrayList

/**
 *  操作元数据项
 */
class PreviewAction {

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PreviewAction() }
    }

    private var actionItems: ArrayList<PreviewActionItem>? = null

    fun getActionItems() = actionItems

    fun setActionItems(actionItems: ArrayList<PreviewActionItem>?) {
        this.actionItems = actionItems
    }

    fun invokeItemClick(context: Activity, itemIndex: Int, photoPosition: Int, photoInfo: PhotoInfo) {
        // If no list is stored, or the index is at or past its size, the tap is dropped silently.
        val actionItems = this.actionItems ?: return
        if (itemIndex >= actionItems.size) {
            return
        }
        // 默认实现保存至本地
        if (actionItems[itemIndex].clickListener is DownloadPreviewItemClickListener) {
            DownloadPreviewItemClickListener().onActionItemClick(context, photoPosition, photoInfo)
        } else {
            actionItems[itemIndex].clickListener?.onActionItemClick(context, photoPosition, photoInfo)
        }
    }
}
