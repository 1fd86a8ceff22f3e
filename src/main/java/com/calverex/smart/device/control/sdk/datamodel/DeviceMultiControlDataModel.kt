/*
 * Adapts the multi-control interface onto the shared business data manager, which makes the actual
 * requests. Each public method first gathers local context, such as a data point's type from the
 * cached device schema or the current gid from the relation service. It then forwards the call and
 * reshapes the asynchronous result for the caller's callback. Most results go through a
 * convert-result listener whose converter is either the identity or a small transform, while one
 * method handles the raw success and failure responses itself. No state is kept between calls.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.bean.DeviceMultiControlUpdateReq
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Stateless, so every lookup of the device cache, relation service and business manager happens
 * again on each call.
 */
class DeviceMultiControlDataModel : IDeviceMultiControlManager {
    /**
     * Returns null when the device cache service is not registered or has no device for this id,
     * so callers must handle a missing device.
     */
    private fun getDeviceBean(devId: String): DeviceBean? {
        return PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    /**
     * Falls back to 0 when no relation service is found, so group requests made while it is absent
     * go out with a gid of 0.
     */
    private fun getGid(): Long {
        var gid = 0L
        (MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        ) as AbsRelationService?)?.let {
            gid = it.currentGid
        }
        return gid
    }

    /**
     * Unknown devices report no support. Because the infix and binds tighter than !=, the mask is
     * applied before the comparison. Shared devices are rejected whatever the flag holds.
     */
    override fun checkSupportMultiControl(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId) ?: return false
        // bit 32 of the attribute flags marks multi-control support
        return deviceBean.isShare==false && deviceBean.attribute and 0x100000000L != 0L
    }

    override fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean>
    ) {

        //获取targetDev的targetDpId对应的dpType
        val multiControlDpType = getDeviceBean(targetDevId)?.schemaMap?.get(targetDpId.toString())?.type
        // When the target device, its schema or that data point is missing, an empty type string
        // is sent instead of null. The converter passes the response through unchanged.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .getBoundMultiControlGroupInfo(devId,
                targetDevId,
                targetDpId.toString(),
                multiControlDpType ?: "",
                spaceId,
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: MenuSwitchDetailBean): MenuSwitchDetailBean {
                        return data
                    })
            )
    }

    override fun getMultiControlDevices(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>
    ) {
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .getSupportMultiControlGroupDeviceList(
                spaceId,
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: ArrayList<PanelLinkageDeviceBean>): List<PanelLinkageDeviceBean> {
                        // Drops the queried device from the candidate list, so a device is never
                        // offered as its own partner. For candidates A, B and C with devId B, the
                        // callback receives A and C.
                        return data.filter { Bean -> Bean.devId != devId }
                    })
            )
    }

    override fun getMultiControlDp(
        devId: String,
        callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>
    ) {
        // Uses a raw result listener instead of a convert listener. Both failure paths report the
        // response's error code and message, which are null when no response object arrived.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getDeviceSupportMultiControlDps(
            devId,
            object : Business.ResultListener<ControlDeviceDpBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ControlDeviceDpBean?,
                    apiName: String?
                ) {
                    callback.onFail(
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ControlDeviceDpBean?,
                    apiName: String?
                ) {
                    // A success callback is still checked for a successful response, and is routed
                    // to onFail when that check fails.
                    if (bizResponse?.isSuccess == true) {
                        // Copies only the code, name and id of each point. A missing result or
                        // point list yields an empty list rather than null.
                        callback.onSuccess(bizResult?.dps?.map {
                            DeviceMultiControlDpInfoResp(
                                dpCode = it.dpCode,
                                dpName = it.dpName,
                                dpId = it.dpId
                            )
                        } ?: emptyList<DeviceMultiControlDpInfoResp>())
                    } else {
                        callback.onFail(
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    }
                }

            })
    }

    override fun getMultiControlGroup(
        devId: String,
        dpId: Int,
        callback: IDeviceControlCallback<PanelMultiGroupLinkBean>
    ) {
        // Passes the current gid from the relation service rather than a caller-supplied space id,
        // so the result depends on which gid is current at call time.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .queryMultiControlGroupInfo(
                devId,
                dpId,
                getGid(),
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: PanelMultiGroupLinkBean): PanelMultiGroupLinkBean {
                        return data
                    })
            )
    }

    override fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>,
    ) {
        // The group id, name and point parameters are serialized with fastjson into one JSON
        // string, while the space id travels as a separate argument.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .updateMultiControlGroup(
                param = JSON.toJSONString(
                    DeviceMultiControlUpdateReq(
                        mcGroupId,
                        name,
                        deviceDpParams
                    )
                ),
                spaceId,
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: GroupMultiExprBean): GroupMultiExprBean {
                        return data
                    })
            )
    }

    override fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>
    ) {
        // Enable and disable go to separate requests with the same arguments, and both pass the
        // current gid.
        if (enable) DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .enableMultiControlGroup(
                mcGroupId = mcGroupId,
                getGid(),
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: String): Boolean {
                        // The string result becomes true only when it equals "true" ignoring case,
                        // so a response of "1" or "ok" is reported as false.
                        return data.toBoolean()
                    })
            )
        else DeviceBusinessDataManager.getInstance().deviceMultiControlManager
            .disableMultiControlGroup(
                mcGroupId = mcGroupId,
                getGid(),
                DeviceControlConvertResultListener(
                    cb = callback,
                    convert = fun(data: String): Boolean {
                        // Uses the same conversion as the enable branch, so the Boolean reflects
                        // the response text rather than the requested state.
                        return data.toBoolean()
                    })
            )
    }
}
