/*
 * Declares the device and group lookups and panel-opening calls the mini-app needs from its host.
 * Most lookups take either a device id or a group id, both defaulting to null, so a caller names
 * only the one identifying its target. Because Kotlin binds these defaults at the interface,
 * implementations cannot change them. The panelInit overloads are chosen by the id's type, a
 * String device id or a Long group id, with or without a mini-app id. Virtual-device checks are
 * kept separate from the lookups.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

/**
 * 设备
 */
interface IDeviceCoreAdapter {
    /** 判断设备是否保存了 */
    fun hasPanelBean(deviceId: String? = null,groupId: Long? = null): Boolean

    /** 判断设备是否保存了 */
    fun hasDeviceBean(devId:String?): Boolean

    /** 判断群组是否保存了 */
    fun hasGroupBean(groupId: Long?): Boolean

    /** 获取设备 panel 名称 */
    fun getPanelName(deviceId: String? = null,groupId: Long? = null): String?

    /** 获取设备 panel 的 UIID */
    fun getPanelUIString(deviceId: String? = null,groupId: Long? = null): String?

    /** The panel's UI type ("miniapp", "RN"), as its product's UI info names it. */
    fun getPanelUIType(deviceId: String? = null, groupId: Long? = null): String?

    /** 获取设备 panel 的 ProductId */
    fun getPanelProductId(deviceId: String? = null,groupId: Long? = null): String?

    /** 获取设备 panel 的国际化时间戳 */
    fun getPanelI18nTime(deviceId: String? = null,groupId: Long? = null): Long

    /** 根据设备ProductId 获取 panel UIId */
    fun getUIByProductId(productId: String?): String?

    /**打开设备面板*/
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?)
    /**打开设备面板*/
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    /**打开群组面板*/
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)
    /**打开群组面板*/
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)

    /**打开设备面板*/
    fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)

    /** 直接唤醒对应的 miniApp */
    fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId:String?)

    /**
     * This is a separate check from isVirtualExperience below, and the interface does not state
     * how the two relate.
     */
    fun isVirtualDevice(deviceId: String?):Boolean
    /** 体验设备 */
    fun isVirtualExperience(deviceId: String?):Boolean
}
