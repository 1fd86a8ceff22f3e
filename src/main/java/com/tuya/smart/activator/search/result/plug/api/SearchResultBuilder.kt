/*
 * Builds the Bundle of arguments for the search result step. Each chained setter writes one value
 * under a fixed key into the single bundle field. Callers read that bundle once they have finished
 * chaining. The device setters all wrap their input as TyDisplayActiveBean items in one list
 * stored under a shared key. Navigation is stored as the enum's int type, and getNavEnum turns
 * such an int back into an enum. Setting the same key twice keeps only the last value.
 */
package com.tuya.smart.activator.search.result.plug.api

import android.os.Bundle

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean

import java.io.Serializable

class SearchResultBuilder {

    /**
     * These strings are the bundle keys, and any code that reads the bundle must use the same
     * ones.
     */
    companion object {
        const val CONFIG_LINK_MODE = "config_mode"
        const val CONFIG_TOKEN = "config_token"
        const val CONFIG_UUID = "config_uuid"
        const val CONFIG_SSID = "config_ssid"
        const val CONFIG_PASS = "config_pass"
        const val CONFIG_GWID = "config_gwid"
        const val CONFIG_GWINFO = "config_gwinfo"
        const val CONFIG_NAVIGATION = "config_navigation"
        const val CONFIG_TIME_OUT = "config_time_out"
        const val CONFIG_SCANBEAN = "config_scan_bean"
        const val CONFIG_PSK_SUPPORT = "config_psk_support"
        const val CONFIG_PSK_SL = "config_psk_sl"
        const val CONFIG_FAILURE_MSG = "config_failure_msg"
        const val CONFIG_FAILURE_CODE = "config_failure_code"
        //模板类型ID或自动Id
        const val CONFIG_BLE_TEMPLATE_AUTO_CONFIG_ID = "ble_template_auto_config_id"

        // 多设备列表传入
        const val CONFIG_DISPLAY_LIST = "search_device_display_list"
    }

    /**
     * Every setter writes into this one instance and returns the builder, so calls can be chained
     * in any order before the bundle is read.
     */
    val bundle: Bundle = Bundle()

    fun setLinkMode(linkmode: Int): SearchResultBuilder {
        bundle.putInt(CONFIG_LINK_MODE, linkmode)
        return this
    }

    fun setTimeout(timeout: Long): SearchResultBuilder {
        bundle.putLong(CONFIG_TIME_OUT, timeout)
        return this
    }

    fun setToken(token: String?): SearchResultBuilder {
        bundle.putString(CONFIG_TOKEN, token)
        return this
    }

    fun setUuid(uuid: String?): SearchResultBuilder {
        bundle.putString(CONFIG_UUID, uuid)
        return this
    }

    fun setSsid(ssid: String?): SearchResultBuilder {
        bundle.putString(CONFIG_SSID, ssid)
        return this
    }

    fun setPass(pass: String?): SearchResultBuilder {
        bundle.putString(CONFIG_PASS, pass)
        return this
    }

    fun setGwid(gwid: String?): SearchResultBuilder {
        bundle.putString(CONFIG_GWID, gwid)
        return this
    }

    fun setGwInfo(gwinfo: HgwBean?): SearchResultBuilder {
        bundle.putSerializable(CONFIG_GWINFO, gwinfo)
        return this
    }

    /**
     * Only the int type is stored, not the enum; getNavEnum maps it back to an enum.
     */
    fun setNavigation(nav: SearchResultNavEnum): SearchResultBuilder {
        bundle.putInt(CONFIG_NAVIGATION, nav.type)
        return this
    }

    /**
     * The int goes through getNavEnum first, so a value that matches none of LIST, LOADING or
     * FAILURE is stored as NONE's type.
     */
    fun setNavigation(navType: Int): SearchResultBuilder {
        val tabNav = getNavEnum(navType)
        return setNavigation(tabNav)
    }

    fun setPskEnable(enable: Boolean): SearchResultBuilder {
        bundle.putBoolean(CONFIG_PSK_SUPPORT, enable)
        return this
    }

    fun setSecurityLevel(sl: Int): SearchResultBuilder {
        bundle.putInt(CONFIG_PSK_SL, sl)
        return this
    }

    fun setFailureMsg(msg: String): SearchResultBuilder {
        bundle.putString(CONFIG_FAILURE_MSG, msg)
        return this
    }

    fun setFailureCode(code: String): SearchResultBuilder {
        bundle.putString(CONFIG_FAILURE_CODE, code)
        return this
    }

    /**
     * Writes a one-element list under CONFIG_DISPLAY_LIST. All the display-list setters share that
     * key, so the last call replaces the list rather than adding to it.
     */
    fun setDeviceBean(deviceBean: DeviceBean): SearchResultBuilder {
        val list = mutableListOf<TyDisplayActiveBean>()
        list.add(TyDisplayActiveBean(deviceBean))
        // The items are copied into an ArrayList because ArrayList is Serializable, while the
        // MutableList type does not declare that.
        bundle.putSerializable(CONFIG_DISPLAY_LIST, ArrayList(list))
        return this
    }

    /**
     * A null input stores an empty list, not null, so the key is present after this call either
     * way.
     */
    fun setDeviceBeanList(deviceBeans: List<DeviceBean>?): SearchResultBuilder {
        val list = mutableListOf<TyDisplayActiveBean>()
        deviceBeans?.forEach {
            list.add(TyDisplayActiveBean(it))
        }
        bundle.putSerializable(CONFIG_DISPLAY_LIST, ArrayList(list))
        return this
    }

    /**
     * This uses its own key, apart from the display list, so it can be set alongside
     * setScanDeviceBean without either replacing the other.
     */
    fun setScanBean(scanBean: TyActivatorScanDeviceBean?): SearchResultBuilder {
        bundle.putSerializable(CONFIG_SCANBEAN, scanBean)
        return this
    }

    fun setScanDeviceBean(scanDeviceBean: TyActivatorScanDeviceBean): SearchResultBuilder {
        val list = mutableListOf<TyDisplayActiveBean>()
        list.add(TyDisplayActiveBean(scanDeviceBean))
        bundle.putSerializable(CONFIG_DISPLAY_LIST, ArrayList(list))
        return this
    }

    fun setScanDeviceBeanList(scanDeviceBeans: List<TyActivatorScanDeviceBean>?): SearchResultBuilder {
        val list = mutableListOf<TyDisplayActiveBean>()
        scanDeviceBeans?.forEach {
            list.add(TyDisplayActiveBean(it))
        }
        bundle.putSerializable(CONFIG_DISPLAY_LIST, ArrayList(list))
        return this
    }


    fun setDisplayActiveBean(displayActiveBean: TyDisplayActiveBean): SearchResultBuilder {
        val list = mutableListOf<TyDisplayActiveBean>()
        list.add(displayActiveBean)
        bundle.putSerializable(CONFIG_DISPLAY_LIST, ArrayList(list))
        return this
    }

    /**
     * The list is stored by casting it, not by copying it, so its runtime class must be
     * Serializable or the cast throws.
     */
    fun setDisplayActiveBeanList(displayList: MutableList<TyDisplayActiveBean>): SearchResultBuilder {
        bundle.putSerializable(CONFIG_DISPLAY_LIST, displayList as Serializable)
        return this
    }

    /**
     * Compares the int against each constant's type in turn, and any unmatched value falls back to
     * NONE.
     */
    fun getNavEnum(type: Int): SearchResultNavEnum {
        return if (type == SearchResultNavEnum.LIST.type) {
            SearchResultNavEnum.LIST
        } else if (type == SearchResultNavEnum.LOADING.type) {
            SearchResultNavEnum.LOADING
        } else if (type == SearchResultNavEnum.FAILURE.type) {
            SearchResultNavEnum.FAILURE
        } else {
            SearchResultNavEnum.NONE
        }
    }
}
