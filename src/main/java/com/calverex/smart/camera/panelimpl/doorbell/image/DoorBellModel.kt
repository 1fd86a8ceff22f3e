/*
 * The doorbell call page's model: finds the calling device, listens to its data points through
 * the MQTT device manager and hands each new doorbell picture (doorbell_pic, and the one it holds
 * at the start) to the presenter as the live data "1001"; the answer and refusal go to the
 * doorbell as ipc_doorbell_fb.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The call page first calls initDeviceBean. Once the device is found, that call creates and
 * registers one MQTT camera manager, passing this model in as its listener. Every later step goes
 * through that manager and does nothing while it is null. The picture is read from the manager
 * right after the device arrives and again on each doorbell picture event. answer and refuse
 * publish a feedback value, and onDestroy releases the manager.
 */
class DoorBellModel(private val devId: String?) : BaseModel(), IDoorBellModel, CameraNotifyEvent {
    private var mqttCamera: IThingMqttCameraDeviceManager? = null

    override fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        DeviceInfoUtils.getDeviceBean(devId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(bean: DeviceBean?) {
                // The null check stops a repeated success from creating and registering a second
                // manager.
                if (bean != null && mqttCamera == null) {
                    mqttCamera = MqttIPCCameraDeviceManager(devId, this@DoorBellModel).apply { registorThingDeviceListener() }
                }
                // The callback runs before sendPicture, so the page has the device before the
                // first picture comes as live data.
                callback(bean, bean != null)
                sendPicture()
            }

            override fun failed(msg: String?, code: String?) {
                L.i(TAG, "initDeviceBean fail, msg: $msg, code: $code")
                callback(null, false)
            }
        })
    }

    override fun onEventMainThread(model: CameraNotifyModel) {
        if (model.action == CameraNotifyModel.ACTION.DOOR_BELL_PICTURE) {
            sendPicture()
        }
    }

    private fun sendPicture() {
        // A null manager, a null value or an empty text all mean no picture, and nothing is sent.
        val picture = mqttCamera?.doorBellPicture?.toString()
        if (!picture.isNullOrEmpty()) {
            sendLiveData("1001", picture)
        }
    }

    override fun answer() = feedback("answered")

    override fun refuse() = feedback("refused")

    /**
     * A failure is only logged; answer and refuse give their caller no result.
     */
    private fun feedback(value: String) {
        mqttCamera?.publishDP("ipc_doorbell_fb", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                L.i(TAG, "ipc_doorbell_fb $value")
            }

            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                L.e(TAG, "ipc_doorbell_fb $value fail: $errorCode $errorMsg")
            }
        })
    }

    /**
     * The listener is unregistered before the manager is destroyed. The field is nulled so that
     * the guards above treat the model as not started.
     */
    override fun onDestroy() {
        mqttCamera?.unRegistorThingDeviceListener()
        mqttCamera?.onDestroy()
        mqttCamera = null
    }

    companion object {
        private const val TAG = "DoorBellModel"
    }
}
