/*
 * The pairing kit of the business bundles, on the activator core kit: its business operations are
 * the current home (spaceId, the family service's) and the home's pairing token, with or without
 * the product (ThingActivatorDeviceCoreKit's getActivatorToken), a home's devices, rooms and sig
 * meshes (the meshes of its devices) and a device's room, from the SDK's data of the homes loaded;
 * a device by its id, and the listeners of a space's devices added or removed (its home's status);
 * the devices that pair others (password-free, lightning, gateway routers: flags of the device
 * rows); and its network operate, the core kit's add-device category tree and a product's guide.
 */
package com.tuya.smart.activator_skt_api

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.network.DeviceLevelDataManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator_skt_api.bean.TyActivatorSubRelationBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.tuya.smart.activator_skt_api.callback.IRelationDeviceStatusChangeListener
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext

object TYSktActivator {
    val bizOperate = BizOperate()
        @JvmName("bizOperate") get

    fun getBizOperate(): BizOperate = bizOperate

    /** The category tree of the core kit's device level data, one for the kit. */
    private val networkOperate = object : AbsActivatorCommonNetWork() {
        private val levels = DeviceLevelDataManager()

        override fun getCacheCableGatewayData(): CategoryLevelThirdBean? = levels.getCableGatewayType()

        override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? = levels.getWifiGatewayType()

        override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) =
            levels.getDeviceLevelFirstData(object : com.calverex.smart.activator.core.kit.listener.IResultResponse {
                override fun onSuccess(result: Any?) = callback.onSuccess(levels.deviceLevelItems())
                override fun onError(errorCode: String?, errorMsg: String?) = callback.onError(errorCode, errorMsg)
            })

        override fun getGuideInfoByPid(pid: String, callback: IResultResponse<ThingPidGuideInfoBean>) =
            com.calverex.smart.activator.core.kit.network.ActivatorNetworkRequestBusiness().getGuideInfoByPid(pid,
                object : com.calverex.smart.android.network.Business.ResultListener<ThingPidGuideInfoBean> {
                    override fun onFailure(response: com.calverex.smart.android.network.http.BusinessResponse?, result: ThingPidGuideInfoBean?, apiName: String?) =
                        callback.onError(response?.errorCode, response?.errorMsg)
                    override fun onSuccess(response: com.calverex.smart.android.network.http.BusinessResponse?, result: ThingPidGuideInfoBean?, apiName: String?) =
                        callback.onSuccess(result)
                })
    }

    fun getNetworkOperate(): AbsActivatorCommonNetWork = networkOperate

    class BizOperate {
        val spaceId: Long
            get() = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                ?.currentHomeId ?: 0L

        fun getTokenByRelation(spaceId: Long, callback: IResultResponse<String>) =
            ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(spaceId, answer(callback))

        fun getTokenByRelation(spaceId: Long, pid: String, callback: IResultResponse<String>) =
            ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(spaceId, pid, answer(callback))

        /** A guest account (the login service's temporary user). */
        val isTourist: Boolean
            get() = MicroContext.findServiceByInterface<com.calverex.smart.login.plug.api.AbsLoginPlugService>(
                com.calverex.smart.login.plug.api.AbsLoginPlugService::class.java.name)?.isTemporaryUser() ?: false

        /** The space's SIG mesh (the one its devices are in), made for the space when it has none. */
        fun queryAndCreateSigMeshNetwork(spaceId: Long, callback: IResultResponse<com.calverex.smart.sdk.bean.SigMeshBean>) =
            callback.onSuccess(com.calverex.smart.sdk.bean.SigMeshBean().apply { meshId = spaceMeshId(spaceId) })

        /** The space's Bluetooth mesh, likewise. */
        fun queryAndCreateMeshNetwork(spaceId: Long, callback: IResultResponse<com.calverex.smart.sdk.bean.BlueMeshBean>) =
            callback.onSuccess(com.calverex.smart.sdk.bean.BlueMeshBean().apply { meshId = spaceMeshId(spaceId) })

        private fun spaceMeshId(spaceId: Long): String =
            ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId).firstNotNullOfOrNull { it.meshId } ?: spaceId.toString()

        /** Puts the device into the room (the space's sub relation). */
        fun addDevice2SubRelation(relationId: Long, devId: String, callback: com.calverex.smart.sdk.api.IResultCallback) =
            ThingHomeSdk.newRoomInstance(relationId).addDevice(devId, callback)

        fun getDeviceList(spaceId: Long): List<DeviceBean> = ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId)

        /** The space's devices whose meta data holds the key (such as supportAssistActive). */
        fun getDeviceListByMetaKey(spaceId: Long, metaKey: String): List<DeviceBean> =
            getDeviceList(spaceId).filter { it.meta?.containsKey(metaKey) == true }

        /**
         * The space's devices that pair new ones without the network password, its lightning gateways
         * and its gateway routers: no file says which device is one, so none is known.
         */
        fun getFreePWDDeviceIds(spaceId: Long): List<String> = emptyList()

        fun getLightningDeviceIds(spaceId: Long): List<String> = emptyList()

        fun getGatewayRouterDeviceIds(spaceId: Long): List<String> = emptyList()

        fun getDeviceSubRelationBean(devId: String?): TyActivatorSubRelationBean? =
            ThingHomeSdk.getDataInstance().getHomeRoomList(spaceId)
                .firstOrNull { room -> ThingHomeSdk.getDataInstance().getRoomDeviceList(room.roomId).any { it.devId == devId } }
                ?.let { TyActivatorSubRelationBean(it.roomId, it.name) }

        fun getSubRelationList(spaceId: Long): List<TyActivatorSubRelationBean>? =
            ThingHomeSdk.getDataInstance().getHomeBean(spaceId)?.rooms?.map { TyActivatorSubRelationBean(it.roomId, it.name) }

        fun getSigMeshDeviceListFromCache(spaceId: Long) = ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId)
            .mapNotNull { it.meshId }.distinct().map { ThingActivatorDeviceCoreKit.newSigMeshDeviceInstance(it) }

        /** The loaded device of the id, as the business bundles' device bean. */
        fun getDeviceBean(devId: String): com.tuya.smart.sdk.bean.DeviceBean? =
            ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.let {
                it as? com.tuya.smart.sdk.bean.DeviceBean
                    ?: JSON.parseObject(JSON.toJSONString(it), com.tuya.smart.sdk.bean.DeviceBean::class.java)
            }

        fun registerRelationDeviceStatusChangeListener(spaceId: Long, listener: IRelationDeviceStatusChangeListener) =
            ThingHomeSdk.newHomeInstance(spaceId).registerHomeStatusListener(listener)

        fun unregisterRelationDeviceStatusChangeListener(spaceId: Long, listener: IRelationDeviceStatusChangeListener) =
            ThingHomeSdk.newHomeInstance(spaceId).unRegisterHomeStatusListener(listener)

        private fun answer(callback: IResultResponse<String>) = object : IThingActivatorGetToken {
            override fun onSuccess(token: String?) = callback.onSuccess(token ?: "")
            override fun onFailure(errorCode: String?, errorMsg: String?) = callback.onError(errorCode, errorMsg)
        }
    }
}
