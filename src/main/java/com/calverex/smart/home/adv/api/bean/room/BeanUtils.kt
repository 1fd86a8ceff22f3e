/*
 * Extension functions give each room and add-entry item type an identity test (sameId) and a
 * content test (sameContent) against another item. Each casts the other item with as? and returns
 * false when its type differs, so items of different kinds never match. sameId decides whether two
 * entries stand for the same item, and sameContent decides whether that item's shown data changed.
 */
package com.calverex.smart.home.adv.api.bean.room

import android.util.Log

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean

/**
 * Two scenes whose sceneInRoom or ruleId is null on both sides compare equal, since null == null
 * is true.
 */
fun RoomSceneItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomSceneItemBean)
        ?.let {
            sceneInRoom?.ruleId == it.sceneInRoom?.ruleId
        } ?: false
}

fun RoomSceneItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomSceneItemBean)
        ?.let {
            sceneInRoom?.ruleName == it.sceneInRoom?.ruleName &&
                    sceneInRoom?.icon == it.sceneInRoom?.icon &&
                    sceneInRoom?.backgroundColor == it.sceneInRoom?.backgroundColor
        } ?: false
}


/**
 * Hint items are identified only by isDevice, so any two device hints share one identity.
 */
fun RoomHintItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomHintItemBean)
        ?.let {
            this.isDevice == it.isDevice
        } ?: false
}

fun RoomHintItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomHintItemBean)
        ?.let {
            it.isOpen == this.isOpen && this.hint == it.hint
        } ?: false
}


fun RoomNameItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomNameItemBean)
        ?.let {
            this.roomId == it.roomId
        } ?: false
}

fun RoomNameItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomNameItemBean)
        ?.let {
            it.name == this.name
        } ?: false
}


/**
 * Compares uiBean ids, so two items with null uiBean count as the same.
 */
fun RoomDeviceItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomDeviceItemBean)
        ?.let {
            this.uiBean?.id == it.uiBean?.id
        } ?: false
}

/**
 * A null uiBean on this side always gives false, because null == true is false.
 */
fun RoomDeviceItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomDeviceItemBean)
        ?.let {
            it.isVisible == this.isVisible &&
                    this.uiBean?.hasSameContent(it.uiBean) == true
        } ?: false
}

fun RoomIpcCardItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomIpcCardItemBean)
        ?.let {
            // This return exits the whole function from inside let, so the ?: fallback only runs
            // when the cast fails.
            return this.roomId == it.roomId
        } ?: false
}

fun RoomIpcCardItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return (roomItemBean as? RoomIpcCardItemBean)
        ?.let {
            Log.d("RoomIpcCardItemBean", "sameContent :${this.ipcDevs.toString() == it.ipcDevs.toString()}")
            // Device lists are compared by their toString text, so equality rests on each
            // element's toString output.
            return this.roomId == it.roomId && this.ipcDevs.toString()  == it.ipcDevs.toString()
        } ?: false
}

fun AddEntryBean.sameId(data: Any): Boolean {
    return (data as? AddEntryBean)
        ?.let {
            this.key == it.key
        } ?: false
}

fun AddEntryBean.sameContent(data: Any): Boolean {
    return (data as? AddEntryBean)
        ?.let {
            // Of extInfo, only miniprogramCode is compared, so changes to other extInfo fields are
            // not seen as content changes.
            it.icon == this.icon &&
                    it.name == this.name &&
                    it.roomName == this.roomName &&
                    it.isSelected == this.isSelected &&
                    it.background == this.background &&
                    it.isEnable == this.isEnable &&
                    it.orderNo == this.orderNo &&
                    it.extInfo?.miniprogramCode == this.extInfo?.miniprogramCode
        } ?: false
}

/**
 * Any two EmptyAddEntryBean instances are treated as the same entry.
 */
fun EmptyAddEntryBean.sameId(data: Any): Boolean {
    return (data as? EmptyAddEntryBean) != null
}


fun EmptyAddEntryBean.sameContent(data: Any): Boolean {
    return (data as? EmptyAddEntryBean)
        ?.let {
            it.hint == this.hint &&
                    it.isFilter == this.isFilter
        } ?: false
}
