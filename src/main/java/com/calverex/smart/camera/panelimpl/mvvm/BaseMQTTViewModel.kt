/*
 * Gives camera panel view models one device, chosen by id. Construction creates an MQTT camera
 * manager that reports back to this object as its device listener, then loads the cached
 * DeviceBean and closes the camera screen if no bean is found. Device callbacks refresh that
 * cached bean when the device info or online status changes, and an info change also resends the
 * P2P offer. When the device is removed, the app routes to the home page with a dialog, and
 * onCleared unregisters and destroys the manager.
 */
package com.calverex.smart.camera.panelimpl.mvvm

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseMQTTViewModel(val mDevId: String) : BaseViewModel(), OnDeviceChangedListener {
    companion object {
        private const val TAG: String = "BaseMQTTViewModel"
    }

    /**
     * Only resetDeviceBean assigns this field, and a failed lookup leaves the previous bean in
     * place.
     */
    lateinit var mDeviceBean: DeviceBean

    var mMQTTCamera: IThingMqttCameraDeviceManager? = null

    init {
        if (mMQTTCamera == null) {
            mMQTTCamera = MqttIPCCameraDeviceManager(mDevId, this, 0, this)
            mMQTTCamera?.registorThingDeviceListener()
        }

        // When the lookup fails, the camera screen is finished and the error is logged, but
        // construction still completes.
        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$mDevId")
        }
    }

    private fun resetDeviceBean(): Boolean {
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(mDevId)
        if (deviceBean != null) {
            mDeviceBean = deviceBean
            return true
        }
        L.e(TAG, "resetDeviceBean fail")
        return false
    }

    public override fun onCleared() {
        mMQTTCamera?.unRegistorThingDeviceListener()
        mMQTTCamera?.onDestroy()
    }

    override fun onDeviceDpUpdate(dpCode: String) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
    }

    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        resetDeviceBean()
        // This runs after the refresh and resends the offer for the chosen device id.
        ThingP2PSdk.getP2P().resendOffer(mDevId)
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:$status")
    }

    override fun onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved")
        // Routes to the "home" target with event parameters that ask it to show the unbind dialog
        // with a localized message.
        val builder = UrlBuilder(AppUtils.getContext(), "home")
        builder.putString("event_type", "show_dialog")
        builder.putString("dialog_id", "devRemove")
        builder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded))
        UrlRouter.execute(builder)
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:$online")
        resetDeviceBean()
    }
}
