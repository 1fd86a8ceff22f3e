/*
 * Picks and switches the device list style among the provider's handlers, which are matched by the
 * names "TYPE_FEW" and "TYPE_MULTI". get chooses a style from pad mode, a saved choice or the item
 * count. change toggles between the two styles and saves the result in secure preferences under
 * "home_list_type". currentStyle holds the latest pick and backs isGridStyle and the statistics
 * event.
 */
package com.calverex.smart.device.list.adapter

import android.text.TextUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.device.list.util.StatUtil

class DeviceListStyleManager(
    private val styleProvider: IDeviceListStyleProvider
) : IDeviceStyleManager {
    companion object {
        const val sp_key = "home_list_type"
    }

    /**
     * Loaded on first access, so the provider is asked only once.
     */
    private val styles by lazy {
        styleProvider.providerStyleHandlers()
    }
    private val noneStyle = NoneStyleHandler()
    /**
     * Starts as the none handler, so isGridStyle is false until get or change sets a real style.
     */
    private var currentStyle: IRoomStyleHandler = noneStyle
    private fun addLog() {
        StatUtil.setStatEvent("3e001bec6c2c38a5f65d04a164af63d9")
        val params = HashMap<String?, String?>(1)
        // Reads currentStyle before change switches it, so the reported status is the style being
        // left.
        if (currentStyle.name() == "TYPE_FEW") {
            params["status"] = "list"
        } else {
            params["status"] = "grid"
        }
        StatUtil.setStatEvent("thing_00rfijb4ohdecch1aq97lbvol1h32bsr", params)
    }

    private fun getProvider(styleType: String): IRoomStyleHandler? {
        for (handler in styles) {
            if (handler.name() == styleType) {
                return handler
            }
        }
        return null
    }

    /**
     * 获取SP中设备列表样式
     *
     * @return 设备列表样式
     */
    private fun getShowTypeNameInSP(): String? {
        return ThingSecurityPreferenceGlobalUtil.getString("home_list_type")
    }

    /**
     * 保存设备列表样式
     *
     * @param type 设备列表样式
     */
    private fun saveShowType(type: String) {
        ThingSecurityPreferenceGlobalUtil.set(
            "home_list_type",
            type
        )
    }

    override fun change(): IRoomStyleHandler {
        return change(currentStyle)
    }

    /**
     * With no saved value, size 12 gives TYPE_MULTI and size 10 gives TYPE_FEW. A saved name takes
     * priority over size, and a name with no handler falls back to TYPE_FEW without updating
     * currentStyle.
     */
    override fun get(size: Int): IRoomStyleHandler {
        if (styles.isEmpty()) {
            return noneStyle
        }
        if (styles.size == 1) {
            return styles[0]
        }

        // Pad landscape always returns TYPE_MULTI without touching currentStyle; the !! throws if
        // no handler has that name.
        if(ThingPadUtil.isPadLandScapeMode()){
            return getProvider("TYPE_MULTI")!!
        }

        val showTypeNameInSP = getShowTypeNameInSP()
        var provider: IRoomStyleHandler? = null
        if (TextUtils.isEmpty(showTypeNameInSP)) {
            provider = if (size > 10) {
                getProvider("TYPE_MULTI")
            } else {
                getProvider("TYPE_FEW")
            }
        } else {
            provider = getProvider(showTypeNameInSP!!)
        }
        if (provider != null) {
            currentStyle = provider
        }
        return provider ?: getProvider("TYPE_FEW")!!
    }

    override fun isGridStyle(): Boolean {
        return currentStyle.name() == "TYPE_MULTI"
    }


    override fun change(current: IRoomStyleHandler): IRoomStyleHandler {
        logDevList("change device list style")
        addLog()
        if (styles.isEmpty()) {
            return noneStyle
        }
        if (styles.size == 1) {
            return styles[0]
        }
        // Any current name other than TYPE_MULTI switches to TYPE_MULTI.
        val newProvider: IRoomStyleHandler? = if (current.name() == "TYPE_MULTI") {
            getProvider("TYPE_FEW")
        } else {
            getProvider("TYPE_MULTI")
        }

        if (newProvider != null) {
            currentStyle = newProvider
            // Saving the name makes later get calls return this style regardless of size, except
            // on a pad in landscape.
            saveShowType(currentStyle.name())
        }
        return currentStyle
    }


}
