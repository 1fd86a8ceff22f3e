/*
 * Answers value-added service questions for one device from a cached SmartServiceInfoBean whose
 * abilityMap holds one DeviceValuesAddStatusBean per ability key. Every key-based getter reads
 * valueAddDataInfo through getValueAddData, which writes the bean back to that field. So
 * setValueAddData, or an isInServer overload taking data or a device id, must run first, or the
 * getters see null. isNeedCheckAbility blocks the cloud-store and SIM-card keys for single-BLE or
 * unknown devices.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.util

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.outdoor.plugin.values.add.HomeInvalidValueStyle
import com.calverex.smart.outdoor.outdoor.plugin.values.add.ValueStatusBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.DeviceValuesAddStatusBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService

object ValueAddManager {
    private const val TAG = "ValueAddManager"

    /**
     * Shared state for every key-based getter; replacing it changes what all later getters answer.
     */
    var valueAddDataInfo: SmartServiceInfoBean? = null

    /**
     * Resolved through MicroContext on first use, which only isInServer(devId) triggers.
     */
    private val valuesAddService by lazy {
        MicroContext.findServiceByInterface(ValuesAddService::class.java.name) as ValuesAddService
    }

    /**
     * Null when the bean is null, its abilityMap is null or empty, or the key is absent.
     */
    private fun getValueAddInfoItem(result: SmartServiceInfoBean?, abilityKey: String): DeviceValuesAddStatusBean? {
        return result?.run {
            if (abilityMap.isNullOrEmpty() || !abilityMap.containsKey(abilityKey)) {
                null
            } else {
                abilityMap[abilityKey]
            }
        }
    }

    // True for single-BLE (or unknown) devices when the cloud store or SIM card ability is asked for
    private fun isNeedCheckAbility(abilityKey: String) :Boolean{
        // A device the SDK does not return counts as single-BLE.
        val isSingleBle = ThingHomeSdk.getDataInstance().getDeviceBean(valueAddDataInfo?.devId)?.isSingleBle ?: true
        return isSingleBle && (abilityKey == "outdoor_data_cloud_store" || abilityKey == "simcenter_card")
    }

    fun getCloudStore(): DeviceValuesAddStatusBean? {
        return getValueAddData(valueAddDataInfo, VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE)
    }

    /**
     * Empty when the key is blocked for the device, the entry is missing, or commodityUrl is null.
     */
    fun getCommodityUrl(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): String {
        if (isNeedCheckAbility(abilityKey) ) return ""
        return getValueAddDataByAbilityKey(abilityKey)?.run {
            commodityUrl ?: ""
        } ?: ""
    }

    fun getHomeAbility(): ValueStatusBean {
        var routerString: String
        var style: HomeInvalidValueStyle
        var isMiniApp = true
        // Branches are checked in order: ALL, then SIM card alone, then cloud store alone, else
        // NONE. Example: cloud store inService=false with the SIM card in service skips the first
        // two branches and picks CLOUD_STORE.
        when {
            !isInServer(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE) && !isInServer(VALUE_ADD_MANAGER_ABILITY_CODE_SIM_CARD) -> {
                style = HomeInvalidValueStyle.ALL
                // The route is the bindingTag when non-blank; otherwise isMiniApp becomes false
                // and the commodity URL is used, which may itself be empty.
                routerString = getMiniAppId(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE).ifBlank {
                    isMiniApp = false
                    getCommodityUrl(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE)
                }
            }

            !isInServer(VALUE_ADD_MANAGER_ABILITY_CODE_SIM_CARD) -> {
                style = HomeInvalidValueStyle.SIM_CARD
                routerString = getMiniAppId(VALUE_ADD_MANAGER_ABILITY_CODE_SIM_CARD).ifBlank {
                    isMiniApp = false
                    getCommodityUrl(VALUE_ADD_MANAGER_ABILITY_CODE_SIM_CARD)
                }
            }

            !isInServer(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE) -> {
                style = HomeInvalidValueStyle.CLOUD_STORE
                routerString = getMiniAppId(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE).ifBlank {
                    isMiniApp = false
                    getCommodityUrl(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE)
                }
            }

            else -> {
                style = HomeInvalidValueStyle.NONE
                routerString = getMiniAppId(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE).ifBlank {
                    isMiniApp = false
                    getCommodityUrl(VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE)
                }
            }
        }
        L.i(TAG, "getHomeAbility  style=${style.name},routerString=$routerString,isMiniApp=$isMiniApp" )
        return ValueStatusBean(style, routerString, isMiniApp)
    }
    /**
     * Reads bindingTag, which getHomeAbility uses as the mini-app id; empty when blocked or
     * missing.
     */
    fun getMiniAppId(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): String {
        if (isNeedCheckAbility(abilityKey) ) return ""
        return getValueAddDataByAbilityKey(abilityKey)?.run {
            bindingTag ?: ""
        }  ?: ""
    }

    fun getOrderListUrl(commodityUrl: String, abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): String {
        if (isNeedCheckAbility(abilityKey) ) return ""
        return getValueAddDataByAbilityKey(abilityKey)?.run {
            this.commodityUrl ?: ""
        } ?: ""
    }

    fun getTravelMapbox(): DeviceValuesAddStatusBean? {
        return getValueAddData(valueAddDataInfo, VALUE_ADD_MANAGER_ABILITY_CODE_TRAVEL_BOX)
    }

    /**
     * Stores data as the shared info before the lookup, so passing null clears it.
     */
    fun getValueAddData(data: SmartServiceInfoBean?, abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): DeviceValuesAddStatusBean? {
        valueAddDataInfo = data
        return getValueAddInfoItem(data, abilityKey)
    }

    fun getValueAddDataByAbilityKey(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): DeviceValuesAddStatusBean? {
        return getValueAddData(valueAddDataInfo, abilityKey)
    }

    /**
     * Counts as in service unless the product has value-added services and the key is not blocked;
     * then inService decides, with null meaning true. Example: isPidHadVAS=true and
     * inService=false on a device that is not single-BLE gives false.
     */
    fun isInServer(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): Boolean {
        val isPidHadVAS = this.getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        if (!isPidHadVAS || isNeedCheckAbility(abilityKey)) return true
        return getValueAddDataByAbilityKey(abilityKey)?.inService ?: true
    }

    fun isPidHadVAS(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): Boolean {
        return getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
    }

    /**
     * True only with value-added services, an unblocked key and hadPopup false; a null hadPopup
     * gives false.
     */
    fun isShowPopup(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): Boolean {
        val isPidHadVAS = this.getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        if (isPidHadVAS && !isNeedCheckAbility(abilityKey)) {
            return getValueAddDataByAbilityKey(abilityKey)?.hadPopup?.not() ?: false
        }
        return false
    }

    fun isSupportValueAdd(abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): Boolean {
        val isSupportValueAdd = getCommodityUrl(abilityKey).isNotBlank() && isInServer(abilityKey)
        L.i(TAG, "getIsSupportValueAdd  isSupportValueAdd=$isSupportValueAdd")
        return isSupportValueAdd
    }

    /**
     * Mutates the entry inside the shared info; does nothing when the entry is missing.
     */
    fun setShowPopup(isShow: Boolean, abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE) {
        getValueAddDataByAbilityKey(abilityKey)?.hadPopup = isShow
    }

    fun setValueAddData(data: SmartServiceInfoBean?) {
        valueAddDataInfo = data
    }

    /**
     * Unlike the key-only overload, this replaces the shared info with data.
     */
    fun isInServer(data: SmartServiceInfoBean?, abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE): Boolean {
        val isPidHadVAS = getValueAddData(data, abilityKey)?.isPidHadVAS ?: false
        val inService = getValueAddData( data,abilityKey)?.inService ?: true
        L.i(TAG, "isInServer  inService=$inService,isPidHadVAS=$isPidHadVAS")
        return if (isPidHadVAS && !isNeedCheckAbility(abilityKey)) {
            inService
        } else {
            true
        }
    }


    /**
     * Parses the device's locally stored status as JSON and delegates. A blank string yields null,
     * which clears the shared info and reports in service.
     */
    fun isInServer(devId: String, abilityKey: String = VALUE_ADD_MANAGER_ABILITY_CODE_CLOUD_STORE) :Boolean{
        val deviceValuesAddLocalStatus = valuesAddService.getDeviceValuesAddLocalStatus(devId)
        L.d(
            TAG,
            "checkIsBleDevice deviceValuesAddLocalStatus=${deviceValuesAddLocalStatus}"
        )
        val deviceValuesAddStatusBean = if (deviceValuesAddLocalStatus.isBlank()) {
            null
        } else {
            JSON.parseObject(deviceValuesAddLocalStatus, SmartServiceInfoBean::class.java)
        }
        return isInServer(deviceValuesAddStatusBean,abilityKey)
    }
}
