/*
 * Routes device activation to a strategy chosen by the activation mode. startActive first asks
 * ThingActivateConfigExt for a chain registered for the mode and runs the request through it if
 * one exists; otherwise it builds a use case from the mode enum and starts it. The use case and
 * chain live in two fields that later calls share. Wi-Fi list requests, resume and per-device stop
 * reach only the use case, and only when it implements the resume or stop extension interface.
 * stopActive stops whichever of the two is set.
 */
package com.calverex.smart.activator.core.kit.active

import com.calverex.smart.activator.core.kit.ThingActivateConfigExt
import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.active.chains.Request
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.active.usecase.ApDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BeaconDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BleCat1DeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BleFirstActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BleWiredActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BroadBandRouterDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.DirectConnectionDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.EzDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.EzNoBindDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.FreePassDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.GatewayRouterDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.GprsDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.LightningDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MatterDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MatterDiscoverDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MeshGwDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MeshSubDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MultBleModeActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MultModeActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MultModeBatchActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.NbDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.QRCodeSingleBleDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.QcDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.QcNoWifiDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.QrDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.ReplacePidMultModeActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.SigMeshSubDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.SingleBleDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.SubDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.Thing4GGatewayDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.ThingLinkDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.VirtualDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.WnDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.ZigbeeSubMultModeActivateUseCase
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.*
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingPlugPlayListener
import com.calverex.smart.activator.core.kit.utils.loge

/**
 * Device activation manager
 */
class ThingDeviceActiveManager : IThingActiveManager {

    /**
     * Current use case, set only by createUseCase and read by every other method; it is null
     * before the first creation and after an unmapped mode.
     */
    private var activeUseCase: IDeviceActiveUseCase? = null
    /**
     * Chain returned for the last startActive; null when no chain is registered for that mode, in
     * which case the use case path runs instead.
     */
    private var activeChain: IChain? = null

    /**
     * Builds a new use case for the mode and overwrites the field; several modes share one class,
     * e.g. AP and STATIC_IP_AP both get ApDeviceActiveUseCase. Any mode not listed sets the field
     * to null, so later calls only log.
     */
    private fun createUseCase(activeMode: ThingDeviceActiveModeEnum) {
        activeUseCase = when (activeMode) {
            EZ -> EzDeviceActiveUseCase()
            AP, STATIC_IP_AP -> ApDeviceActiveUseCase()
            QC -> QcDeviceActiveUseCase()
            WN -> WnDeviceActiveUseCase()
            SUB -> SubDeviceActiveUseCase()
            NB -> NbDeviceActiveUseCase()
            // INFRARED is handled by the same use case as GPRS.
            INFRARED, GPRS -> GprsDeviceActiveUseCase()
            QR -> QrDeviceActiveUseCase()
            SINGLE_BLE -> SingleBleDeviceActiveUseCase()
            // BLE_WIFI and MULT_MODE share the multi-mode use case.
            BLE_WIFI, MULT_MODE -> MultModeActivateUseCase()
            REPLACE_PID_MULT_MODE -> ReplacePidMultModeActivateUseCase()
            BLE_WIRED -> BleWiredActivateUseCase()
            MESH_GW -> MeshGwDeviceActiveUseCase()
            MESH_SUB -> MeshSubDeviceActiveUseCase()
            SIGMESH_SUB -> SigMeshSubDeviceActiveUseCase()
            LIGHTNING -> LightningDeviceActiveUseCase()
            FREE_PASS -> FreePassDeviceActiveUseCase()
            GW_ROUTER -> GatewayRouterDeviceActiveUseCase()
            EZ_NO_BIND -> EzNoBindDeviceActiveUseCase()
            QC_NO_WIFI -> QcNoWifiDeviceActiveUseCase()
            MULT_BLE -> MultBleModeActivateUseCase()
            BLE_WIFI_BLE_FIRST -> BleFirstActivateUseCase()
            ZIGBEE_SUB -> ZigbeeSubMultModeActivateUseCase()
            BLE_CAT1 -> BleCat1DeviceActiveUseCase()
            BT_QRCODE -> QRCodeSingleBleDeviceActiveUseCase()
            VIRTUAL -> VirtualDeviceActiveUseCase()
            THING_LINK -> ThingLinkDeviceActiveUseCase()
            DIRECT_CONNECTION -> DirectConnectionDeviceActiveUseCase()
            ROUTER_BROADBAND -> BroadBandRouterDeviceActiveUseCase()
            MATTER -> MatterDeviceActiveUseCase()
            MATTER_DISCOVERY -> MatterDiscoverDeviceActiveUseCase()
            BEACON -> BeaconDeviceActiveUseCase()
            BLE_WIFI_BATCH -> MultModeBatchActivateUseCase()
            THING_4G_GW -> Thing4GGatewayDeviceActiveUseCase()
            else -> null
        }
    }

    /**
     * Request the Wi-Fi list
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse) {
        // Creates a use case only when none exists, so an existing one is reused even if
        // requestBean.modeEnum names a different mode.
        if (activeUseCase == null) {
            createUseCase(requestBean.modeEnum)
        }
        // Only use cases implementing IDeviceActiveResumeExt can serve the request; any other
        // type, or null, goes to the log branch, where the callback is not called.
        if (activeUseCase is IDeviceActiveResumeExt) {
            (activeUseCase as IDeviceActiveResumeExt).requestWifiList(requestBean, callback)
        } else {
            // The name prints as null when no use case exists, e.g. after an unmapped mode.
            loge(
                "This type [${activeUseCase?.javaClass?.simpleName
                }] cannot support request wifi list."
            )
        }
    }

    /**
     * Request the Wi-Fi list with plug & play
     */
    override fun requestWifiListWithPlugPlay(
        requestBean: WifiInfoRequestBean,
        plugPlayListener: IThingPlugPlayListener?,
        callback: IResultResponse
    ) {
        // Same lazy creation rule as requestWifiList: the mode in the request matters only when no
        // use case is held yet.
        if (activeUseCase == null) {
            createUseCase(requestBean.modeEnum)
        }
        if (activeUseCase is IDeviceActiveResumeExt) {
            (activeUseCase as IDeviceActiveResumeExt).requestWifiListWithPlugPlay(requestBean,plugPlayListener,callback)
        } else {
            loge(
                "This type [${activeUseCase?.javaClass?.simpleName
                }] cannot support request wifi list (plug&play)."
            )
        }
    }

    /**
     * Never creates a use case, so it acts only after requestWifiList or startActive left a
     * resume-capable one in the field.
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        if (activeUseCase is IDeviceActiveResumeExt) {
            (activeUseCase as IDeviceActiveResumeExt).resumeActive(builder)
        } else {
            loge(" can not support resumeActive")
        }
    }

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        // The lookup result is stored in activeChain before the null test, so a null result also
        // clears a chain left from an earlier start.
        if (null != ThingActivateConfigExt.getActiveUseCase(builder.activeModel).also {
                activeChain = it
            }) {
            // Wraps the builder in a Request and hands it to the chain; the use case field is left
            // untouched on this path.
            activeChain!!.proceed(Request(builder))
        } else {
            // Fallback path: always builds a fresh use case from builder.activeModel, replacing
            // any instance created earlier by requestWifiList; for an unmapped mode the field
            // becomes null and the safe call below does nothing.
            createUseCase(builder.activeModel)
            activeUseCase?.start(builder)
        }
    }

    /**
     * Stops activation for the single device identified by uuid, delegated to the use case.
     */
    override fun stop(uuid: String) {
        // Only use cases implementing IDeviceActiveStopExt support a per-device stop; the chain is
        // not consulted here.
        if (activeUseCase is IDeviceActiveStopExt) {
            (activeUseCase as IDeviceActiveStopExt).stop(uuid)
        } else {
            loge(
                "This type [${activeUseCase?.javaClass?.simpleName
                }] cannot support stop device active."
            )
        }
    }

    /**
     * Stops both paths, since either may have been started; null fields are skipped by the safe
     * calls.
     */
    override fun stopActive() {
        // The field is not cleared, so a later requestWifiList reuses this same instance rather
        // than creating one.
        activeUseCase?.stop()
        activeChain?.stop()
    }

}
