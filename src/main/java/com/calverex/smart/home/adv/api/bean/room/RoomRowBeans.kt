/*
 * The room page's rows, written from their comparisons (BeanUtils): a scene, a hint, the room's
 * name, a device card and the room's camera card; each row's view type is the page's to give.
 */
package com.calverex.smart.home.adv.api.bean.room

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.home.sdk.bean.RoomInfoBean

class RoomSceneItemBean(override val type: Int, val sceneInRoom: RoomInfoBean.SceneInRoom?) : RoomItemBean() {
    override fun isSameContent(bean: RoomItemBean) = sameContent(bean)
    override fun isSameId(bean: RoomItemBean) = sameId(bean)
}

class RoomHintItemBean(override val type: Int, val isDevice: Boolean, val isOpen: Boolean, val hint: String?) : RoomItemBean() {
    override fun isSameContent(bean: RoomItemBean) = sameContent(bean)
    override fun isSameId(bean: RoomItemBean) = sameId(bean)
}

class RoomNameItemBean(override val type: Int, val roomId: Long, val name: String?) : RoomItemBean() {
    override fun isSameContent(bean: RoomItemBean) = sameContent(bean)
    override fun isSameId(bean: RoomItemBean) = sameId(bean)
}

class RoomDeviceItemBean(override val type: Int, val uiBean: HomeItemUIBean?, val isVisible: Boolean) : RoomItemBean() {
    override fun isSameContent(bean: RoomItemBean) = sameContent(bean)
    override fun isSameId(bean: RoomItemBean) = sameId(bean)
}

class RoomIpcCardItemBean(override val type: Int, val roomId: Long, val ipcDevs: List<String>) : RoomItemBean() {
    override fun isSameContent(bean: RoomItemBean) = sameContent(bean)
    override fun isSameId(bean: RoomItemBean) = sameId(bean)
}

/** Two device cards show the same content when all they show is the same. */
fun HomeItemUIBean.hasSameContent(other: HomeItemUIBean?): Boolean =
    other != null && id == other.id && isGroup == other.isGroup && isShared == other.isShared &&
        isLocalDev == other.isLocalDev && isHide == other.isHide && isGHADev == other.isGHADev &&
        bleOnlineStatus == other.bleOnlineStatus
