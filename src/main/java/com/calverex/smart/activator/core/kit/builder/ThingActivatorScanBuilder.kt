/*
 * Collects scan settings through setters that each store their argument and return the same
 * builder, so calls can be chained in any order. Every property has a private setter, so it can
 * only change through these methods, though anyone can read it. Nothing is validated or copied:
 * lists and maps are kept by reference. Values that are never set stay null, except the type list
 * and the timeout.
 */
package com.calverex.smart.activator.core.kit.builder

import android.content.Context
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType

class ThingActivatorScanBuilder {
    /**
     * Starts as an empty list, never null, so readers can iterate it without a check.
     */
    var scanTypeList: List<ThingActivatorScanType> = ArrayList()
        private set

    /**
     * Defaults to 60000 ms, one minute, when setMillisTimeOut is never called. Any Long is
     * accepted, including zero or negative values.
     */
    var millisTimeout: Long = 60000L
        private set

    var context: Context? = null
        private set
    var ssid: String? = null
        private set

    var pwd: String? = null
        private set

    var gwId: String? = null
        private set
    var token: String? = null
        private set

    /**
     * The element type is nullable, so the stored list may contain null entries.
     */
    var blueToothScanTypeList: List<ScanType?>? = null
        private set
    var gwRouterIdList: List<String>? = null
        private set
    var lightningIdList: List<String>? = null
        private set
    var freePwdIdList: List<String>? = null
        private set

    var extensions: Map<String, Any>? = null
        private set

    /**
     * 添加扫描设置
     *
     * @param scanTypeList 扫描类型
     * @return 建造者模式 当前类
     */
    fun setScanTypeList(scanTypeList:List<ThingActivatorScanType>): ThingActivatorScanBuilder {
        // Replaces the whole list rather than appending, so a second call discards the types from
        // the first.
        this.scanTypeList = scanTypeList
        return this
    }

    /**
     * 扫描的时长
     *
     * @param millTimeout 时长，单位毫秒。
     * @return 建造者模式 当前类
     */
    fun setMillisTimeOut(millTimeout: Long): ThingActivatorScanBuilder {
        // Stored as given, so setMillisTimeOut(30000) sets the scan duration to 30 seconds.
        this.millisTimeout = millTimeout
        return this
    }

    /**
     * 需要的上下文
     *
     * @param context 上下文
     * @return 建造者模式 当前类
     */
    fun setContext(context: Context): ThingActivatorScanBuilder {
        this.context = context
        return this
    }

    /**
     * 当前环境下的 wi-fi 名称
     *
     * @param ssid wi-fi 名称
     * @return 建造者模式 当前类
     */
    fun setSSid(ssid: String): ThingActivatorScanBuilder {
        this.ssid = ssid
        return this
    }

    /**
     * wi-fi 的密码
     *
     * @param pwd 密码
     * @return 建造者模式 当前类
     */
    fun setPwd(pwd: String?): ThingActivatorScanBuilder {
        // Unlike the other String setters, this one accepts null, which clears a password set
        // earlier.
        this.pwd = pwd
        return this
    }

    /**
     * 网关的 id
     *
     * @param gwId 网关 id
     * @return 建造者模式 当前类
     */
    fun setGwId(gwId: String): ThingActivatorScanBuilder {
        this.gwId = gwId
        return this
    }

    /**
     * 网关的 token
     *
     * @param token token
     * @return 建造者模式 当前类
     */
    fun setToken(token: String): ThingActivatorScanBuilder {
        this.token = token
        return this
    }

    /**
     * 蓝牙扫描需要的 type
     *
     * @param scanTypeList type List
     * @return 建造者模式 当前类
     */
    fun setBlueScanDeviceTypeList(scanTypeList: List<ScanType?>): ThingActivatorScanBuilder {
        this.blueToothScanTypeList = scanTypeList
        return this
    }

    /**
     * 零迹设备需要的参数
     *
     * @param gwRouterIdList 蓝牙 router 需要的参数
     * @return 建造者模式 当前类
     */
    fun setGwRouterIdList(gwRouterIdList: List<String>): ThingActivatorScanBuilder {
        this.gwRouterIdList = gwRouterIdList
        return this
    }

    /**
     * lightning 设备需要的参数
     *
     * @param lightningIdList lightning 需要的参数
     * @return 建造者模式 当前类
     */
    fun setLightningIdList(lightningIdList: List<String>): ThingActivatorScanBuilder {
        this.lightningIdList = lightningIdList
        return this
    }

    /**
     * 免配设备需要的参数
     *
     * @param freePwdIdList
     */
    fun setFreePwdIdList(freePwdIdList: List<String>): ThingActivatorScanBuilder {
        this.freePwdIdList = freePwdIdList
        return this
    }

    /**
     * 扫描需要的额外数据。
     *
     * @param extensions 需要的数据。
     * @return 建造者模式 当前类
     */
    fun setExtensions(extensions: Map<String, Any>?): ThingActivatorScanBuilder {
        // Accepts null, which clears any map set earlier.
        this.extensions = extensions
        return this
    }

    /**
     * Lists every property in declaration order and prints null for those never set.
     */
    override fun toString(): String {
        return "ThingActivatorScanBuilder(scanTypeList=$scanTypeList, millisTimeout=$millisTimeout, context=$context, ssid=$ssid, pwd=$pwd, gwId=$gwId, token=$token, blueToothScanTypeList=$blueToothScanTypeList, gwRouterIdList=$gwRouterIdList, lightningIdList=$lightningIdList, freePwdIdList=$freePwdIdList, extensions=$extensions)"
    }


}
