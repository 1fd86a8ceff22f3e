/*
 * Keeps an in-memory cache of cloud cover (album) images for IPC devices, and for each device
 * chooses between those cloud covers and a locally saved encrypted snapshot. getCoverImages
 * fetches covers for a batch of device ids, replaces the cache and tells every registered listener
 * whether the fetch succeeded. onDeviceListChanged drives that fetch on an IO thread for all IPC
 * devices in the current home, but only while the ipc_cover_image switch is on. The lookup methods
 * read the shared deviceCovers cache, so they return cloud covers only after a successful fetch
 * and otherwise fall back to the local snapshot file or a default path. isSupportCoverShow
 * separately combines the same switch with the capability the gateway reports.
 */
package com.calverex.smart.camera.base.cover

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.ICameraResultCallback
import com.calverex.smart.camera.base.HomeDataManagerUtil
import com.calverex.smart.camera.base.bean.CoverConfigBean
import com.calverex.smart.camera.base.business.HBusiness
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean
import com.calverex.smart.ipc.station.business.CameraStationBusiness
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description 开启相册功能管理
 */
object IPCCoverImageUtil {
    private const val TAG = "IPCCoverImageUtil"
    private val panelBusiness by lazy { HBusiness() }
    private val cameraStationBusiness by lazy { CameraStationBusiness() }
    /**
     * Shared cache written by getCoverImages and read by both lookup methods. It is a plain list
     * that is cleared when a new fetch starts, so lookups made before the response arrives find no
     * cloud covers.
     */
    internal val deviceCovers = arrayListOf<SubDeviceCoverBean>()
    private val homepageTriggerService =
        MicroContext.findServiceByInterface(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService
    private val absDeviceService =
        MicroContext.findServiceByInterface(AbsDeviceService::class.java.name) as AbsDeviceService
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot and a callback can register or
     * remove listeners while it is being notified.
     */
    internal val coverListener = CopyOnWriteArrayList<ICameraResultCallback<Boolean>>()

    /**
     * 获取关联设备专辑返回对象
     */
    fun getCoverImages(devIds: ArrayList<String>) {
        // An empty request leaves the previous cache untouched and notifies no listener.
        if (devIds.isEmpty()) {
            return
        }
        val joinedIds = devIds.joinToString(",")
        synchronized(deviceCovers) { deviceCovers.clear() }
        cameraStationBusiness.requestCameraGatewayCoverV2(
            joinedIds,
            object : Business.ResultListener<java.util.ArrayList<SubDeviceCoverBean>> {
                // On failure the cache stays empty, because it was cleared before the request was
                // sent.
                override fun onFailure(
                    bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<SubDeviceCoverBean>?, apiName: String?
                ) {
                    for (item in coverListener) {
                        item.onCallback(false)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<SubDeviceCoverBean>?, apiName: String?
                ) {
                    // A null result still counts as success, so listeners get true while the cache
                    // stays empty.
                    synchronized(deviceCovers) {
                        deviceCovers.clear()
                        bizResult?.let { result ->
                            deviceCovers.addAll(result)
                        }
                    }

                    for (item in coverListener) {
                        item.onCallback(true)
                    }
                }
            })
    }

    /**
     * 获取设备的最新专辑图片url
     */
    fun getLatestCoverImage(devId: String, callback: CoverCallback) {
        val silenceSavePath = IPCCameraUtils.silenceSnapshotPath(devId) + "encrypt_thing_camera.jpg"
        // Only the first cover in the device's entry is considered here, whereas the multi-lens
        // lookup takes the newest time across all covers.
        val can = synchronized(deviceCovers) { deviceCovers.firstOrNull { devId == it.devId } }
        val latestCover = can?.covers?.firstOrNull()
        if (latestCover != null) {
            val file = File(silenceSavePath)
            // Cover time is in seconds and lastModified is in milliseconds, hence the division.
            // For example, a cover time of 1700 against an mtime of 1_699_500 ms (1699 s) returns
            // the cloud URL. Equal seconds keep the local file.
            if (!file.exists() || latestCover.time > file.lastModified() / 1000L) {
                callback.onResult(latestCover.picUrl, latestCover.encryption)
                return
            }
        }
        val file = File(silenceSavePath)
        if (file.exists() && file.isFile) {
            // The current-millis suffix makes each returned path differ between calls. The local
            // file is paired with the device key from ImageEncryptionUtil.
            callback.onResult("${silenceSavePath}_${System.currentTimeMillis()}", ImageEncryptionUtil.getK(devId))
        } else {
            val unFoundPath = IPCCameraUtils.silenceSnapshotPath(devId) + "thing_camera.jpg"
            // With no cover and no encrypted snapshot, this returns the unencrypted default path
            // with an empty key.
            callback.onResult("${unFoundPath}_${System.currentTimeMillis()}", "")
        }
    }

    fun getLatestMultiCoverImage(devId: String, callback: MultiCoverCallback) {

        val silenceSavePath = IPCCameraUtils.silenceSnapshotPath(devId) + "encrypt_thing_camera.jpg"
        val localFile = File(silenceSavePath)
        val hasLocalFile = localFile.exists() && localFile.isFile
        // Converted to seconds to match the time values of the covers.
        val localMtimeSec = if (hasLocalFile) localFile.lastModified() / 1000L else 0L

        val can = synchronized(deviceCovers) { deviceCovers.firstOrNull { devId == it.devId } }
        val covers = can?.covers
        var timeStamp = 0L
        // timeStamp is the newest time among all covers; for example, times 10, 30 and 20 give 30,
        // so one fresh lens is enough to prefer the whole cloud set.
        if (can != null && !can.covers.isNullOrEmpty()) {
            var maxTs = can.covers!![0].time
            for (c in can.covers!!) if (maxTs < c.time) maxTs = c.time
            timeStamp = maxTs
        }

        // Cloud covers win when there is no local snapshot, or when the newest cover is strictly
        // newer than the snapshot in whole seconds.
        if (!covers.isNullOrEmpty() && (!hasLocalFile || timeStamp > localMtimeSec)
        ) {
            // Builds one item per cover, in cloud order, keeping each cover's lens index and
            // encryption key.
            val items = ArrayList<MultiCoverItem>(covers.count()).apply {
                for (item in covers) {
                    add(
                        MultiCoverItem(
                            lenIndex = item.lenIndex,
                            url = item.picUrl,
                            secretK = item.encryption
                        )
                    )
                }
            }
            callback.onResult(MultiCoverResult(devId = devId, fromLocal = false, items = items))
        } else if (hasLocalFile) {
            val localK = ImageEncryptionUtil.getK(devId)
            val single = listOf(
                MultiCoverItem(
                    lenIndex = 0,
                    url = silenceSavePath,
                    secretK = localK
                )
            )
            callback.onResult(MultiCoverResult(devId = devId, fromLocal = true, items = single))
        } else {
            val unFoundPath = IPCCameraUtils.silenceSnapshotPath(devId) + "thing_camera.jpg"
            val single = listOf(
                MultiCoverItem(
                    lenIndex = 0,
                    url = unFoundPath,
                    secretK = ""
                )
            )
            callback.onResult(MultiCoverResult(devId = devId, fromLocal = true, items = single))
        }
    }

    /**
     * 设备云和网关是否支持专辑功能
     * 优先级: 1.开关值 2. 网关能力coverState 是否支持
     */
    fun isSupportCoverShow(
        deviceId: String, context: Context?, listener: Business.ResultListener<Boolean>?
    ) {
        // A null context is only logged, and the check continues.
        if (context == null) {
            L.e(TAG, "context is Null")
        }
        // Read once before the request and captured by the callback below.
        val isSupportCover = PackConfig.staticValueBoolean("ipc_cover_image", false) //加载开关值
        L.i(TAG, "getSupportCoverAbility $isSupportCover")
        panelBusiness.getSupportCoverAbility(deviceId, object : Business.ResultListener<java.util.ArrayList<CoverConfigBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<CoverConfigBean>?, apiName: String?
            ) {
                L.i(TAG, "getSupportCoverAbility fail ${bizResponse?.errorMsg}")
                // A failed request is reported through onSuccess with false, so callers never
                // receive onFailure from this method.
                listener?.onSuccess(bizResponse, false, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?, bizResult: java.util.ArrayList<CoverConfigBean>?, apiName: String?
            ) {
                L.i(TAG, "getSupportCoverAbility success ${JSON.toJSONString(bizResult)}")
                var isCoverState = false
                if (null != bizResult && bizResult.size > 0) {
                    val can = bizResult.firstOrNull {
                        it.devId == deviceId
                    }
                    if (can != null) {
                        // True only when the switch is on and the entry for this exact deviceId
                        // reports coverState 1; a missing entry or an empty list yields false.
                        isCoverState = isSupportCover && can.coverState == 1 //网关能力
                    }
                }
                listener?.onSuccess(bizResponse, isCoverState, apiName)
            }


        })
    }

    /**
     * 根据数据变化主动获取可用设备的专辑
     */
    fun onDeviceListChanged(devIds: List<String>?) {
        // The passed ids are only logged; the fetch below always uses every IPC device of the
        // current home.
        L.i(TAG, "onDeviceListChanged $devIds")
        val isSupportCover = PackConfig.staticValueBoolean("ipc_cover_image", false)
        if (!isSupportCover) {//开关关闭时不获取
            return
        }
        // The home data is read on the IO pool, and getCoverImages then clears the cache and sends
        // its request from that thread.
        ThreadEnv.io().execute {
            val list = ArrayList<String>()
            val deviceList = HomeDataManagerUtil.getDataInstance()
                ?.getHomeBean(FamilyManagerUtils.getCurrentHomeId())?.deviceList
            L.i(TAG, "list changed")
            val cameraInstance = ThingIPCSdk.getCameraInstance()
            // map is used only for its side effect. A null home or device list leaves the list
            // empty, and getCoverImages then returns without clearing the cache.
            deviceList?.map {
                if (cameraInstance?.isIPCDevice(it.devId) == true) {
                    list.add(it.devId)
                }
            }

            getCoverImages(list)
        }
    }

    /**
     * 注册Listener
     */
    fun registerCoversListener(callback: ICameraResultCallback<Boolean>) {
        // addIfAbsent keeps a callback from being notified twice for one fetch.
        coverListener.addIfAbsent(callback)
    }

    /**
     * 移除Listener
     */
    fun removeCoversListener(callback: ICameraResultCallback<Boolean>) {
        coverListener.remove(callback)
    }

    @Deprecated("use getCoverImages instead")
    fun registerDevicesListener() {
    }

    fun removeDevicesListener() {
    }

    private val homeDevListener = object : DevicesListener {
        // Passes null because onDeviceListChanged rebuilds the id list itself.
        override fun onDevicesReady(activity: Activity) {
            onDeviceListChanged(null)
        }
    }

    private val onDeviceStatusListener = object : OnDeviceServiceListener {
        override fun onDevicesAdd(devicesIds: List<String>?, roomRelationChanged: Boolean) {
            L.i(TAG, "onDevicesAdd $devicesIds")
            // A null id list skips the refresh; any non-null list, even an empty one, refreshes
            // covers for the whole home.
            devicesIds?.let {
                onDeviceListChanged(it)
            }
        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {}

        override fun onDeviceNameChanged(devId: String?, newName: String?) {}

        override fun onShareFamilyRemoved() {}

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {}

        override fun onGroupDissolved(groupId: Long) {}

        override fun onGroupAdd(groupId: Long) {}

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {}

        override fun onDeviceRemoved(devId: String?) {}
    }
}
