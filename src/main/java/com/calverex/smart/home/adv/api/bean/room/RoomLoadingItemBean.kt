/*
 * Placeholder item for a loading room card, whose list view type is the cardType it is built with.
 */
package com.calverex.smart.home.adv.api.bean.room

class RoomLoadingItemBean(
    val cardType: Int,
    val roomId: Long,
) : RoomItemBean() {
    override val type: Int
        get() = cardType

    override fun isSameContent(bean: RoomItemBean): Boolean {
        if (bean is RoomLoadingItemBean) {
            return bean.cardType == this.cardType && bean.roomId == this.roomId
        }
        return false
    }

    /**
     * Identity ignores roomId, so loading cards of one type match across rooms.
     */
    override fun isSameId(bean: RoomItemBean): Boolean {
        if (bean is RoomLoadingItemBean) {
            return bean.cardType == this.cardType
        }
        return false
    }
}
