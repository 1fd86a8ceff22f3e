/*
 * A room of the home device list's room pages: its id, name and home (relation id), the cards it
 * shows, and whether its hidden devices are shown (the hide tip is open).
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IRoomUIBean : Diff {
    val id: Long

    val name: String?

    val relationId: String

    /** The room shows its hidden devices (the hide tip is open). */
    val isDeviceOpenHideLayout: Boolean

    /** The same room (its id and home), whatever its content. */
    fun isSame(other: IRoomUIBean?): Boolean

    /** Whether the room's page shows this card. */
    fun contains(item: HomeItemUIBean): Boolean
}
