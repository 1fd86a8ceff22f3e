/*
 * Holds the network and device details gathered for an activation run and turns them into builders
 * for scanning and for activation. Callers fill the public fields first. Each builder getter makes
 * a fresh builder from the fields as they are at that moment, so a builder read earlier does not
 * see later field changes. getActiveModel maps a numeric link mode onto an activation mode, and
 * stepGroupData supplies the three progress steps shown while loading.
 */
package com.tuya.smart.activator.search.result.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder as TyDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum as TyDeviceActiveModeEnum
import com.tuya.smart.activator.search.result.R
import com.tuya.smart.activator.search.result.ui.view.StepGroup
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.android.hardware.bean.HgwBean
import unnamed.logE

class SearchLoadingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The tag is the class's simple name, and it marks the log line written when getActiveModel
     * finds no match.
     */
    private val TAG: String = SearchLoadingViewModel::class.java.simpleName
    var ssid: String? = null
    var password: String? = null
    var pskEnable = false
    var token: String? = null
    var uuid: String? = null
    var gwid: String? = null
    var hgwBean: HgwBean? = null
    var scanDeviceBean: TyActivatorScanDeviceBean? = null
    var activeModel: TyDeviceActiveModeEnum? = null
    var sl: Int = -1
    companion object {
        const val MARQUEE_ANIM_DURATION = 3000
        const val STEP_ONE = 1
        const val STEP_TWO = 3
        const val STEP_THREE = 5
    }

    /**
     * Compares linkmode with each ConfigModeEnum type in turn and returns the first match. Any
     * value that matches none of them is logged and yields null; this includes the default -1
     * unless some type equals it.
     */
    fun getActiveModel(linkmode: Int = -1) : TyDeviceActiveModeEnum? {
        return  if(linkmode.equals(ConfigModeEnum.AP.type)) {
            TyDeviceActiveModeEnum.AP
        }
        else if(linkmode.equals(ConfigModeEnum.QC.type)) {
            TyDeviceActiveModeEnum.QC
        }
        else if(linkmode.equals(ConfigModeEnum.NB.type)) {
            TyDeviceActiveModeEnum.NB
        }
        else if(linkmode.equals(ConfigModeEnum.GPRS.type)) {
            TyDeviceActiveModeEnum.GPRS
        }
        else if(linkmode.equals(ConfigModeEnum.QRCODE.type)) {
            TyDeviceActiveModeEnum.QR
        }
        else if(linkmode.equals(ConfigModeEnum.QC_NO_WIFI.type)) {
            TyDeviceActiveModeEnum.QC_NO_WIFI
        }
        else if (linkmode == ConfigModeEnum.BT_QRCODE.type) {
            TyDeviceActiveModeEnum.BT_QRCODE
        }
        else {
            logE("mode:{$linkmode} not match type", TAG)
            null
        }
    }

    /**
     * Returns a new list on every call, so callers may change it without affecting later calls.
     */
    fun supportTypeList() : List<TyDeviceActiveModeEnum> {
        val supportModelList = ArrayList<TyDeviceActiveModeEnum>()
        supportModelList.add(TyDeviceActiveModeEnum.EZ)
        supportModelList.add(TyDeviceActiveModeEnum.BLE_WIFI)
        supportModelList.add(TyDeviceActiveModeEnum.MULT_MODE)
        supportModelList.add(TyDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
        supportModelList.add(TyDeviceActiveModeEnum.BLE_CAT1)
        return supportModelList
    }


    val tyDeviceActiveBuilder: TyDeviceActiveBuilder
        get() {
            // Copies every field, nulls included, into a new builder, with the current space id as
            // the relation id. The view model's own fields are named through it, as the builder's
            // fields of the same names would hide them inside apply.
            val model = this
            return TyDeviceActiveBuilder().apply {
                setContext(getApplication<Application>())
                setRelationId(TYSktActivator.bizOperate.spaceId)
                setSsid(model.ssid)
                setPassword(model.password)
                setToken(model.token)
                setUuid(model.uuid)
                setGwId(gwid)
                setThingActivatorScanDeviceBean(model.scanDeviceBean)
                setHgwBean(model.hgwBean)
                setTimeOut(120)
                setActiveModel(model.activeModel)
                setSl(model.sl)
            }
        }

    val tyActivatorScanBuilder: TyActivatorScanBuilder
        get() {
            val tyActivatorScanBuilder = TyActivatorScanBuilder()
            // Ssid, gwid and token are set only when non-null, while password is passed even when
            // it is null.
            ssid?.let { tyActivatorScanBuilder.setSSid(it) }
            tyActivatorScanBuilder.setPwd(password)
            gwid?.let { tyActivatorScanBuilder.setGwId(it) }
            token?.let { tyActivatorScanBuilder.setToken(it) }
            tyActivatorScanBuilder.setContext(getApplication<Application>())
            // This timeout is given in milliseconds: 120000 ms is two minutes.
            tyActivatorScanBuilder.setMillisTimeOut(120000L)
            return tyActivatorScanBuilder
        }



    val stepGroupData: MutableList<StepGroup.StepData>
        get() {
            // Built anew on each read. The three entries pair an icon with a label for steps one
            // to three, in order.
            return arrayListOf(
                StepGroup.StepData(
                    R.drawable.config_progress_step1,
                    R.string.config_progress_step1
                ),
                StepGroup.StepData(
                    R.drawable.config_progress_step2,
                    R.string.config_progress_step2
                ),
                StepGroup.StepData(
                    R.drawable.config_progress_step3,
                    R.string.config_progress_step3
                )
            )
        }
}
