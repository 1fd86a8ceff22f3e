/*
 * Looks up camera device data for a device id through the IPC SDK's home proxy cache, falling back
 * to an asynchronous queryDev call when the cache has nothing. From the resulting DeviceBean it
 * answers capability questions such as sub-device, NVR sub-device, binocular or AP-direct. The
 * callback form of getDeviceBean chains getDeviceBean2 twice when the first result is a
 * sub-device, looking up its communicationId as well. Home-page device iteration and NVR
 * sub-device listing go through the family service and a gateway instance, and report only through
 * callbacks. Synchronous checks return false or null whenever the proxy, cache or bean is missing.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

@ThingOptionalApi(types = [AbsFamilyService::class])
object DeviceInfoUtils {

    private const val TAG = "DeviceInfoUtils"

    @JvmStatic
    fun foreachHomePageDevices(action: (DeviceBean) -> Unit) {
        // The family service is resolved at call time; when it is absent the method returns
        // without ever calling action.
        val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )

        if (familyService != null) {
            // Asynchronous: action runs later, once per device in the home detail. It never runs
            // if thingHome is null, if the detail request fails (that is only logged) or if the
            // device list is null.
            familyService.thingHome?.getHomeDetail(object : IThingHomeResultCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.e(TAG, "getHomeDetail error: $errorMsg")
                }

                override fun onSuccess(bean: HomeBean?) {
                    bean?.deviceList?.forEach {
                        action.invoke(it)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun getDeviceBean(devId: String?): DeviceBean? {
        // Null and empty ids both stop here, so the cache is never asked about an empty id.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
            return null
        }
        val homeProxy = ThingIPCSdk.getHomeProxy()
        // Reads only the locally cached data and makes no network query, so a device that is not
        // cached yields null.
        return homeProxy?.dataInstance?.getDeviceBean(devId)
    }

    /**
     * Result sink for the asynchronous lookups; success may carry a null bean when queryDev
     * returns none, and failed takes the message before the code.
     */
    interface GetDeviceBeanCallback {
        fun success(bean: DeviceBean?)
        fun failed(msg: String?, code: String?)
    }

    /**
     * 获取 DeviceBean
     * 如果本地没有则先查询，
     */
    @JvmStatic
    fun getDeviceBean2(devId: String?, callback: GetDeviceBeanCallback?) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
        }
        val homeProxy = ThingIPCSdk.getHomeProxy()
        // A cache hit answers synchronously, before this method returns; only a miss goes on to
        // the asynchronous query below.
        var deviceBean = homeProxy?.dataInstance?.getDeviceBean(devId)
        if (deviceBean != null) {
            // 通过 ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) 获取到设备信息
            L.i(TAG, "getDeviceBean suc by ThingHomeSdk")
            callback?.success(deviceBean)
            return
        }
        // 如果本地获取返回 null，则主动 query
        val start = System.currentTimeMillis()
        // If the home proxy or its data instance is null, this call is skipped and the callback is
        // never invoked at all.
        ThingIPCSdk.getHomeProxy()?.dataInstance?.queryDev(devId, object : IThingDataCallback<DeviceBean> {
            override fun onSuccess(result: DeviceBean?) {
                val cost = System.currentTimeMillis() - start
                L.i(TAG, "getDeviceBean suc by queryDev, cost: $cost")
                callback?.success(result)
            }

            override fun onError(code: String?, error: String?) {
                L.e(TAG, "getDeviceBean err, msg: $error, code: $code")
                callback?.failed(error, code)
            }
        })
    }

    @JvmStatic
    fun getDoorbellRingOutTime(devId: String?): Int {
        val number: Int? =
            DpStaticHelper.getCurrentValue(devId, "call_miss_timeout", Int::class.java)
        // Falls back to 25 when the call_miss_timeout data point has no current value.
        return number ?: 25
    }

    @JvmStatic
    fun getDoorbellRingOutTimeMillis(devId: String?): Int {
        // Converts seconds to milliseconds, so the default 25 gives 25000.
        return getDoorbellRingOutTime(devId) * 1000
    }

    /**
     * Description:获取cameraNewSDK的类型
     */
    @JvmStatic
    fun getSDKProviderByDeviceBean(deviceBean: DeviceBean?): Int {
        return CameraConstant.getSdkProvider(deviceBean)
    }

    /**
     * 获取NVR的子设备列表
     * @param success 不会为空的DeviceList
     */
    @JvmStatic
    fun getSubDevList(
        devId: String?,
        success: ((List<DeviceBean>) -> Unit)?,
        fail: ((String?, String?) -> Unit)? = null
    ) {
        // Each call creates a fresh gateway instance for devId, and results arrive only through
        // the callbacks.
        val gatewayInstance = ThingIPCSdk.getHomeProxy().newGatewayInstance(devId)
        gatewayInstance.getSubDevList(object : IThingDataCallback<List<DeviceBean?>?> {
            override fun onSuccess(list: List<DeviceBean?>?) {
                L.i(TAG, "getSubDevList success")
                if (list != null) {
                    // Null entries are dropped, so success always gets a non-null list of non-null
                    // beans, possibly an empty one.
                    val filterNotNull = list.filterNotNull()
                    if (success != null) {
                        success(filterNotNull)
                        return
                    }
                }
                // 可以为空
                L.e(TAG, "list is null")
                // Reached when the list is null or when no success handler was given; the code
                // "-1" goes first, matching the code-then-message order used by onError.
                fail?.invoke("-1", "list is null")
            }

            override fun onError(code: String?, error: String?) {
                L.e(TAG, "getSubDevList fail: $code, $error")
                fail?.invoke(code, error)
            }
        })
    }

    /**
     * 是不是AP直连设备
     */
    @JvmStatic
    fun isApDirectDev(devId: String?): Boolean {
        if (devId == null) {
            return false
        }
        val homeProxy = ThingIPCSdk.getHomeProxy()
        val meta = homeProxy?.dataInstance?.getDeviceBean(devId)?.meta ?: return false

        // True only when the meta map holds the isSupportDirectlyDevice key with a true value; a
        // missing key, meta map or bean gives false.
        return meta["isSupportDirectlyDevice"] != null
                && (meta["isSupportDirectlyDevice"] as Boolean)
    }

    @JvmStatic
    fun isBinocular(devId: String?): Boolean {
        // Uses the cache-only lookup, so an uncached device or an empty id gives false.
        getDeviceBean(devId)?.let {
            return it.isBinocular()
        }
        return false
    }

    @JvmStatic
    fun isSubDevice(mDeviceBean: DeviceBean?): Boolean {
        return CameraConstant.isSubDevice(mDeviceBean)
    }

    // 判断是否为子设备
    @JvmStatic
    fun isSubDevice(devId: String?): Boolean {
        if (devId == null) {
            return false
        }
        val homeProxy = ThingIPCSdk.getHomeProxy()
        val deviceBean = homeProxy?.dataInstance?.getDeviceBean(devId)
        return isSubDevice(deviceBean)
    }

    @JvmStatic
    fun isNvrSubDevice(deviceBean: DeviceBean?): Boolean {
        return CameraConstant.isNvrDVRSubDevice(deviceBean)
    }

    @JvmStatic
    fun isNvrSubDevice(devId: String?): Boolean {
        val homeProxy = ThingIPCSdk.getHomeProxy()
        val deviceBean = homeProxy.dataInstance?.getDeviceBean(devId)
        return isNvrSubDevice(deviceBean)
    }

    /**
     * 获取 DeviceBean
     * 该方法会先通过 SDK 获取，如果失败则调用 queryDev 查询
     * 如果获取到的是子设备，则同时查询其 communicationId 对应的设备
     */
    @JvmStatic
    fun getDeviceBean(devId: String?, callback: GetDeviceBeanCallback?) {
        // Lookup order is cache first, then queryDev, both via getDeviceBean2; a failure of this
        // first lookup is passed straight through to the caller.
        getDeviceBean2(devId, object : GetDeviceBeanCallback {
            override fun failed(msg: String?, code: String?) {
                callback?.failed(msg, code)
            }

            override fun success(bean: DeviceBean?) {
                if (isSubDevice(bean)) {
                    // For a sub-device, the bean's communicationId is looked up the same way.
                    // However that second lookup ends, the caller receives the original sub-device
                    // bean and never the bean found for communicationId.
                    getDeviceBean2(bean?.communicationId,
                        object : GetDeviceBeanCallback {
                            override fun failed(msg: String?, code: String?) {
                                callback?.success(bean)
                            }

                            override fun success(parentBean: DeviceBean?) {
                                callback?.success(bean)
                            }
                        })
                } else {
                    callback?.success(bean)
                }
            }
        })
    }

}
