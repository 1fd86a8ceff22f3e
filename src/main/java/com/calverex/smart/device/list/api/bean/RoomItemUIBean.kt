/*
 * A room page of the home device list: a room of the home (its id and name, the cards of its
 * devices and groups), or the home's page of all its cards (itemIds null).
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class RoomItemUIBean(
    override val id: Long,
    override val name: String?,
    override val relationId: String,
    val itemIds: Set<String>?,
    override val isDeviceOpenHideLayout: Boolean = false
) : IRoomUIBean {
    override fun isSame(other: IRoomUIBean?) = other != null && other.id == id && other.relationId == relationId

    override fun contains(item: HomeItemUIBean) = itemIds == null || item.id in itemIds

    override fun isSameObject(newData: Any?) = newData is IRoomUIBean && isSame(newData)

    override fun hasSameContent(newData: Any?) = this == newData

    override fun diff(newData: Any?): Any? = null
}
