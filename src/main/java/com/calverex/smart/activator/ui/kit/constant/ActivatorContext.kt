/*
 * Holds activation state process-wide in a singleton: the chosen third-level category, a
 * replacement scan bean, room and space ids, a failure count and the last tracking parameters. All
 * of these are plain mutable fields shared by every caller. Feature switches come from PackConfig
 * values, with app resources as fallbacks, and are read fresh on every call. The current room id
 * is filled lazily from the SDK's first sub-relation while it is still zero. Hotspot names and
 * tracking data both come from targetActivatorCategory, so those calls do nothing until it is set.
 */
package com.calverex.smart.activator.ui.kit.constant

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.ThingDataTrackManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

object ActivatorContext {

    private const val TAG_CONTEXT = "ActivatorContext"

    var ezConfigFailureCount = 0

    var targetActivatorCategory: CategoryLevelThirdBean? = null

    var targetReplacePidScanBean: ThingActivatorScanDeviceBean? = null

    var mCurrentRoomId: Long = 0
        get() {
            // Zero means unset. If the relation list is null or empty the field stays 0, and the
            // lookup repeats on the next read.
            if (field == 0L) {
                field = SDKOperateManager.getSubRelationList()?.firstOrNull()?.id ?: 0
            }
            L.d(TAG_CONTEXT,"get mCurrentRoomId:$field")
            return field
        }
        set(value) {
            field = value
            L.d(TAG_CONTEXT,"set mCurrentRoomId:$value")
        }

    var mOverrideSpaceId: Long = 0
        set(value) {
            field = value
            L.d(TAG_CONTEXT,"set mOverrideSpaceId:$value")
        }

    var trackMap: Map<String, Any>? = null


    /**
     * 优先级：
     *   1. 动态开关 PackConfig support_ibeacon_mode（先 staticValueString，再普通 String）
     *   2. 老配置 PackConfig is_support_ibeacon（true→LOCATION）
     *   3. 资源 R.integer.support_ibeacon_mode
     *   4. 默认 CDM
     */
    fun getIBeaconSupportType(): IBeaconSupportType {
        val context = ThingSdk.getApplication()

        // The resource value is read first but used only as the last fallback. A missing resource
        // or an unknown number both end at CDM.
        val rawFromRes: Int =
            try {
                context.resources.getInteger(R.integer.support_ibeacon_mode)
            } catch (_: Throwable) {
                IBeaconSupportType.CDM.rawValue
            }

        val resolved =
            IBeaconSupportType.fromRaw(rawFromRes)
                ?: IBeaconSupportType.CDM

        val keySupportIbeacon = "support_ibeacon_mode"

        // A staticValueString result takes precedence, and getString is consulted only when that
        // result is null.
        var rawFromPc: String? = PackConfig.staticValueString(keySupportIbeacon, null)

        if (rawFromPc == null) {
            rawFromPc = PackConfig.getString(keySupportIbeacon, null)
        }

        // Non-numeric text, or a number that fromRaw does not match, falls through to the legacy
        // flag; for example " 1 " gives LOCATION, while "3" continues.
        val modeInt: Int? = rawFromPc?.trim()?.toIntOrNull()

        if (modeInt != null) {
            val typeFromPc = IBeaconSupportType.fromRaw(modeInt)
            if (typeFromPc != null) return typeFromPc
        }

        // Any failure while reading the legacy flag counts as disabled, so only a true value
        // forces LOCATION.
        val legacyEnabled: Boolean =
            try {
                val default = context.resources.getBoolean(R.bool.is_support_ibeacon)
                PackConfig.getBoolean("is_support_ibeacon", default)
            } catch (_: Throwable) {
                false
            }

        if (legacyEnabled) return IBeaconSupportType.LOCATION

        return resolved
    }


    fun getThirdCategoryDetailHotSpotListByPid(): List<String> {
        val newHotSpot = mutableListOf<String>()
        val categoryLevel3Bean = targetActivatorCategory ?: return newHotSpot
        val display = categoryLevel3Bean.display ?: return newHotSpot
        val hotspotName = display.hotspotName

        if (hotspotName.isNullOrEmpty() || TextUtils.isEmpty(hotspotName)) return newHotSpot

        // "a|b|" splits to a and b once trailing empties are dropped, giving "a-XXXX" and
        // "b-XXXX". Empty middle segments are kept.
        val split = hotspotName.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        split.forEach { newHotSpot.add("$it-XXXX") }

        return newHotSpot
    }


    fun isApEzDialogEnable(): Boolean {
        return PackConfig.getBoolean(
            "is_ap_ez_dialog_enable",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_ap_ez_dialog_enable)
        )
    }

    fun isSupportBluetooth(): Boolean {
        val bMesh = PackConfig.getBoolean(
            "is_need_blemesh_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
        )
        val bBle = PackConfig.getBoolean(
            "is_need_ble_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
        )
        return bMesh || bBle
    }


    fun isSupportIBeaconDevice(): Boolean {
        return getIBeaconSupportType() != IBeaconSupportType.NOT_SUPPORTED
    }

    fun trackData(configModeType: Int) {
        targetActivatorCategory?.let { levelThirdBean ->
            val params = HashMap<String, Any>()
            // A mode of 0 is left out. The upload and the trackMap update happen only if at least
            // one key was added; otherwise trackMap keeps its previous value.
            if (!TextUtils.isEmpty(levelThirdBean.category)) params["category"] =
                levelThirdBean.category!!
            if (configModeType != 0) params["linkmode"] = configModeType
            if (params.isNotEmpty()) {
                ThingDataTrackManager.uploadTrackData(params)
                L.d("autoTrackData", params.toString())
                trackMap = params
            }
        }
    }

}
