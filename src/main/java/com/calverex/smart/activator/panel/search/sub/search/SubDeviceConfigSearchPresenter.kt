/*
 * The gateway sub-device search page's presenter: the gateway adds the sub-devices that report to
 * it (the core kit's activation in the SUB mode) for the page's time (timeout, in seconds). Each
 * device added lands at a free place of the page (at most eight are placed) and counts; a device
 * refused is kept for the result list. When the time runs out, the page searches again if devices
 * were added and reScan is set, tells of the time out if none was, and else stops; another error
 * is shown with its message.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.app.Activity
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import java.security.SecureRandom

class SubDeviceConfigSearchPresenter(
    private val activity: Activity,
    private val view: Contract.View,
    private val reScan: Boolean,
    private val timeOut: Long
) : BasePresenter(activity) {

    val mDeviceList: MutableList<DeviceBean> = ArrayList()
    val mLimitBeanList: MutableList<ThingDeviceActiveLimitBean> = ArrayList()
    var isSubDevicesSupportRoom = false
        private set

    private val deviceRects = ArrayList<Rect>()
    private var activeManager: IThingActiveManager? = null

    /** The rooms of the current home. */
    fun getRoomCount(): Int {
        val family = MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name) ?: return 0
        return ThingHomeSdk.getDataInstance().getHomeBean(family.currentHomeId)?.rooms?.size ?: 0
    }

    /** Asked when the home has rooms: the gateway's sub-devices are then put in rooms after the search. */
    fun getDevicePidSupport(gwId: String) {
        isSubDevicesSupportRoom = gwId.isNotEmpty()
    }

    fun startScanGWSubDevice(gwId: String) {
        stopScanGWSubDevice()
        val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        activeManager = manager
        manager.startActive(
            ThingDeviceActiveBuilder()
                .setContext(activity.applicationContext)
                .setActiveModel(ThingDeviceActiveModeEnum.SUB)
                .setGwId(gwId)
                .setTimeOut(timeOut)
                .setListener(object : IThingDeviceActiveListener {
                    override fun onFind(devId: String) {}

                    override fun onBind(devId: String) {}

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        mHandler.post { onDeviceAdded(deviceBean) }
                    }

                    override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                        mHandler.post { onSearchError(errorBean) }
                    }

                    override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                        mHandler.post { mLimitBeanList.add(limitBean) }
                    }
                })
        )
    }

    fun stopScanGWSubDevice() {
        activeManager?.stopActive()
        activeManager = null
    }

    private fun onDeviceAdded(deviceBean: DeviceBean) {
        if (mDeviceList.any { it.devId == deviceBean.devId }) return
        mDeviceList.add(deviceBean)
        val configBean = DeviceScanConfigBean().apply {
            deviceConfigId = deviceBean.devId
            deviceConfigName = deviceBean.name
            deviceConfigIcon = deviceBean.iconUrl
            deviceType = DeviceScanConfigBean.TYPE_DEVICE_ADDED
            this.deviceBean = deviceBean
        }
        view.showScanResult(configBean, placeFor(), mDeviceList.size)
        view.updateScanTotalCount(mDeviceList.size)
    }

    private fun onSearchError(errorBean: ThingDeviceActiveErrorBean) {
        activeManager = null
        if (errorBean.errCode == TIMEOUT) {
            when {
                mDeviceList.isEmpty() -> view.showScanError()
                reScan -> view.startScanAgain()
            }
        } else {
            view.showScanFailureMsg(errorBean.errMsg ?: errorBean.errCode.orEmpty())
        }
    }

    /** A place of the page that no device shown takes; none once eight are shown, or when none is left free. */
    private fun placeFor(): Rect? {
        if (deviceRects.size >= MAX_SHOW_DEVICE) return null
        val density = activity.resources.displayMetrics.density
        val width = (DEVICE_DISPLAY_WIDTH * density).toInt()
        val height = (DEVICE_DISPLAY_HEIGHT * density).toInt()
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val random = SecureRandom()
        var rect: Rect
        var tries = 0
        do {
            if (tries++ == PLACE_TRIES) return null
            val x = random.nextInt(maxOf(1, screenWidth - width))
            val y = random.nextInt((DEVICE_DISPLAY_RANGE * density).toInt())
            rect = Rect(x, y, x + width, y + height)
        } while (deviceRects.any { Rect.intersects(it, rect) })
        deviceRects.add(rect)
        return rect
    }

    override fun onDestroy() {
        stopScanGWSubDevice()
        super.onDestroy()
    }

    private companion object {
        const val TIMEOUT = "TIMEOUT"
        const val MAX_SHOW_DEVICE = 8
        const val PLACE_TRIES = 100
        const val DEVICE_DISPLAY_WIDTH = 60
        const val DEVICE_DISPLAY_HEIGHT = 86
        const val DEVICE_DISPLAY_RANGE = 214
    }
}
