/*
 * Serializable card content that holds a room id and that room's layout UI models, with the
 * comparison hooks of HomeCardDataDiff. Identity is decided by room id, and content by
 * LayoutEqualsUtil.listEquals over the two layout lists. Anything that is not of this class is
 * neither the same object nor the same content.
 */
package com.calverex.smart.space.container.module

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.io.Serializable

class SpaceLargeCardData(
    val roomId: Long?,
    val layoutUIModels: List<ISpaceLayoutUIModel<*>>
) : HomeCardDataDiff, Serializable {
    companion object {
        const val TAG = "SpaceLargeCardData"
    }

    /**
     * Always returns null, so no change payload is produced; the log line is its only effect.
     */
    override fun diff(other: Any?): Any? {
        SpaceLogUtil.i(TAG + ">>>diff")
        return null
    }

    override fun hasSameContent(other: Any?): Boolean {
        if (other is SpaceLargeCardData) {
            val result =
                LayoutEqualsUtil.listEquals(this.layoutUIModels, other.layoutUIModels)
            SpaceLogUtil.i(TAG + ">>>hasSameContent:" + result)
            return result
        }
        SpaceLogUtil.i(TAG + ">>>hasSameContent>>>false")
        return false
    }

    override fun isSameObject(other: Any?): Boolean {
        if (other is SpaceLargeCardData) {
            // Two instances whose room ids are both null count as the same object, since null ==
            // null is true.
            val result =
                this.roomId == other.roomId
            SpaceLogUtil.i(TAG + ">>>isSameObject:" + result)
            return result
        }
        SpaceLogUtil.i(TAG + ">>>isSameObject>>>false")
        return false
    }
}
