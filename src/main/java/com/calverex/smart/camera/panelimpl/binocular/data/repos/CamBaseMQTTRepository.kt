/*
 * Holds per-device state for a camera panel. Construction creates an MQTT device manager for
 * devId, registers for device updates and loads the DeviceBean from the home data cache. If no
 * bean is found, it closes the camera page instead of registering on the event bus. Device
 * callbacks refresh the cached bean where device data may have changed and relay to an optional
 * mDeviceChangedListener. The instance must be added as a lifecycle observer: onResume records the
 * owner that isFront checks, and onDestroy unregisters and destroys the MQTT manager.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.panelimpl.binocular.data.listener.DefaultOnDeviceChangedListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 一些通用业务的 ViewModel 基类
 * 比如 mqtt device bean 等
 */
open class CamBaseMQTTRepository(
    val devId: String?,
) : BaseRepository(),
    OnDeviceChangedListener,
    DefaultLifecycleObserver,
    CameraNotifyEvent {

    /**
     * Set only in onResume, so isFront stays false until the first resume.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    /**
     * mqtt sdk
     */
    var mMQTTCamera: IThingMqttCameraDeviceManager? = null
    var mDeviceBean: DeviceBean? = null

    var mDeviceChangedListener: DefaultOnDeviceChangedListener? = null

    init {
        mMQTTCamera = MqttIPCCameraDeviceManager(devId, this, 0, this).apply {
            registorThingDeviceListener()
        }
        // On a missing bean the page is closed and the event bus is not registered; mDeviceBean
        // stays null, so obtainDeviceBean returns null.
        if (!resetDeviceBean()) {
            /**
             * 获取不到 设备 bean finish page
             */
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$devId")
        } else {
            ThingSmartSdk.getEventBus().register(this)
        }
    }

    fun obtainDeviceBean() = mDeviceBean

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
        mMQTTCamera?.unRegistorThingDeviceListener()
        mMQTTCamera?.onDestroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        // The bean is refreshed before the offer is resent, so resendOffer gets the current devId.
        // If the refresh misses, the previous bean's id is used, or null when no bean was ever
        // loaded.
        resetDeviceBean()
        ThingP2PSdk.getP2P().resendOffer(mDeviceBean?.devId)
        mDeviceChangedListener?.onDeviceInfoUpdate()
    }

    override fun onDeviceDpUpdate(dpCode: String) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
        mDeviceChangedListener?.onDeviceDpUpdate(dpCode)
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:$online")
        mDeviceChangedListener?.onDeviceStatusChanged(online)
        // The listener is notified before the bean refresh, so a listener reading obtainDeviceBean
        // still sees the old bean.
        resetDeviceBean()
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:$status")
        mDeviceChangedListener?.onDeviceNetworkStatusChanged(status)
    }

    override fun onDeviceRemoved() {
        mDeviceChangedListener?.onDeviceRemoved()
        L.d(TAG, "onDeviceRemoved")
        // Routes to the home page with a request to show the device-unbound dialog; the listener
        // has already been told.
        UrlBuilder(AppUtils.getContext(), "home")
            .run {
                putString("event_type", "show_dialog")
                putString("dialog_id", "devRemove")
                putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded))
                UrlRouter.execute(this )
            }
    }

    /**
     * True only while the recorded owner is RESUMED; a paused or stopped owner, or no recorded
     * owner, gives false.
     */
    fun isFront() = mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED

    override fun onEventMainThread(event: CameraNotifyModel?) {
    }

    private fun resetDeviceBean(): Boolean {
        // Replaces mDeviceBean and returns true only when the home data cache has a bean for
        // devId; on a miss the old bean is kept.
        ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)?.run {
            mDeviceBean = this
            return true
        }
        L.e(TAG, "resetDeviceBean fail")
        return false
    }

    companion object {
        private const val TAG = "BaseMQTTViewModel"
    }
}
