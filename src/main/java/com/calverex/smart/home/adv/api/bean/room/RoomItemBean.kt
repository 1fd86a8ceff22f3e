package com.calverex.smart.home.adv.api.bean.room

/** A row of a room page's list: its view type, and whether another row is the same one, unchanged. */
abstract class RoomItemBean {
    abstract val type: Int

    abstract fun isSameContent(bean: RoomItemBean): Boolean

    abstract fun isSameId(bean: RoomItemBean): Boolean
}
