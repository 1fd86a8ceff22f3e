/*
 * Base ViewModel for camera panels that keeps a device bean in step with device-change callbacks.
 * Construction creates and registers an MQTT camera device manager that reports to this ViewModel,
 * then loads the bean. If the bean cannot be found, it finishes the camera screen. onCleared
 * unregisters and destroys the manager. Info and status changes reload the bean, and removal
 * routes home with a dialog.
 */
package com.calverex.smart.camera.panelimpl.base.vm

import android.support.v4.media.LogLines
import androidx.lifecycle.ViewModel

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

abstract class BaseMQTTViewModel(val mDevId: String) : ViewModel(), OnDeviceChangedListener {

    var mMQTTCamera: IThingMqttCameraDeviceManager? = null

    /**
     * Stays uninitialized if the first lookup fails, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDeviceBean: DeviceBean

    init {
        mMQTTCamera = MqttIPCCameraDeviceManager(mDevId, this, 0, this).apply {
            registorThingDeviceListener()
        }

        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$mDevId")
        }
    }

    /**
     * On failure the previously loaded bean is kept, so later callbacks keep working with the last
     * known data.
     */
    private fun resetDeviceBean(): Boolean {
        val bean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(mDevId)
        return if (bean != null) {
            mDeviceBean = bean
            true
        } else {
            L.e(TAG, "resetDeviceBean fail")
            false
        }
    }

    public override fun onCleared() {
        mMQTTCamera?.unRegistorThingDeviceListener()
        // Unregistering comes before destroy, so the manager sends no further callbacks to this
        // ViewModel while it is torn down.
        mMQTTCamera?.onDestroy()
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
    }

    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        resetDeviceBean()
        // Uses the bean's devId after the reload; if the reload failed, this is the earlier bean.
        if (::mDeviceBean.isInitialized) {
            ThingP2PSdk.getP2P().resendOffer(mDeviceBean.devId)
        }
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        LogLines.logFlag("onDeviceNetworkStatusChanged:", TAG, status)
    }

    override fun onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved")
        // Routes to the home page, asking it to show the device-removed dialog with the localized
        // text.
        val builder = UrlBuilder(AppUtils.getContext(), "home")
        builder.run {
            putString("event_type", "show_dialog")
            putString("dialog_id", "devRemove")
            putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded))
        }
        UrlRouter.execute(builder)
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        LogLines.logFlag("onDeviceStatusChanged:", TAG, online)
        resetDeviceBean()
    }

    companion object {

        private const val TAG = "BaseMQTTViewModel"
    }

}
