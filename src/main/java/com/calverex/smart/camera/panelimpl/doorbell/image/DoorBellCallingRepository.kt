/*
 * Loads the doorbell device, then sends answer and refuse replies and delivers door bell snapshots
 * over the device's MQTT channel. initDeviceBean must run first: it gets the DeviceBean from the
 * local cache or a remote fetch, then calls initData, which creates the MQTT manager that answer
 * and refuse publish through. Before that, both do nothing. Each door bell picture, whether
 * already present at init or pushed later as an event, is parsed into an image address and key and
 * posted to pictureUrl. onDestroy removes the listener and allows a later re-init.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import support.ErrorLog
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Repository for Door Bell Calling feature.
 */
class DoorBellCallingRepository(private val devId: String?) {

    companion object {
        private const val TAG = "DoorBellCallingRepo"
    }

    /**
     * Written with postValue, so updates can come from callback threads and observers may see only
     * the latest value.
     */
    private val _pictureUrl = MutableLiveData<PictureData?>()
    val pictureUrl: LiveData<PictureData?> = _pictureUrl

    private var deviceBean: DeviceBean? = null
    private var mqttCamera: IThingMqttCameraDeviceManager? = null
    /**
     * Stops a second successful initDeviceBean from creating and registering a second MQTT
     * manager; onDestroy resets it.
     */
    private var isInitialized = false
    /**
     * Advanced by onDestroy so that a remote fetch started before it does not set up MQTT.
     */
    private var initGeneration = 0

    /**
     * Answer the door bell call
     */
    fun answer(success: (() -> Unit)? = null, fail: ((String, String) -> Unit)? = null) {
        // While mqttCamera is null, before initData has run or after onDestroy, nothing is
        // published and neither callback is called.
        mqttCamera?.publishDP("ipc_doorbell_fb", "answered", object : IPublishDpsCallback {
            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                fail?.invoke(errorCode, errorMsg)
            }

            override fun onPublishDpsSuccess() {
                success?.invoke()
            }
        })
    }

    /**
     * Refuse the door bell call
     */
    fun refuse(success: (() -> Unit)? = null, fail: ((String, String) -> Unit)? = null) {
        mqttCamera?.publishDP("ipc_doorbell_fb", "refused", object : IPublishDpsCallback {
            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                fail?.invoke(errorCode, errorMsg)
            }

            override fun onPublishDpsSuccess() {
                success?.invoke()
            }
        })
    }

    /**
     * Initialize device bean
     */
    fun initDeviceBean(callback: (DeviceBean?, Boolean) -> Unit) {
        // The locally held device is tried first; only when it is null is the device fetched
        // asynchronously, so the callback may run right away or later.
        val device = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(devId)
        if (device != null) {
            deviceBean = device
            initData()
            callback(device, true)
        } else {
            val generation = initGeneration
            DeviceInfoUtils.getDeviceBean(devId, object : DeviceInfoUtils.GetDeviceBeanCallback {
                override fun success(bean: DeviceBean?) {
                    if (generation != initGeneration) return
                    // bean may still be null here; initData then returns without setting up MQTT,
                    // yet the callback still passes true.
                    deviceBean = bean
                    initData()
                    callback(bean, true)
                }

                override fun failed(msg: String?, code: String?) {
                    L.i(TAG, "initDeviceBean fail, msg: $msg, code: $code")
                    callback(null, false)
                }
            })
        }
    }

    /**
     * Destroy resources
     */
    fun onDestroy() {
        initGeneration++
        // Without a deviceBean, initData never ran, so there is nothing to release.
        if (deviceBean == null) return
        ThingSmartSdk.getEventBus().unregister(this)
        mqttCamera?.unRegistorThingDeviceListener()
        mqttCamera = null
        // Clearing the flag lets a later initDeviceBean build a fresh MQTT manager.
        isInitialized = false
    }

    private fun initData() {
        if (isInitialized || deviceBean == null) return
        isInitialized = true

        mqttCamera = MqttIPCCameraDeviceManager(devId, object : CameraNotifyEvent {
            override fun onEventMainThread(event: CameraNotifyModel) {
                // Other notify actions are ignored, and the picture is read back from the manager
                // rather than from the event.
                if (event.action == CameraNotifyModel.ACTION.DOOR_BELL_PICTURE) {
                    val pic = mqttCamera?.doorBellPicture
                    if (pic != null) {
                        parsePictureUrl(pic.toString())
                    }
                }
            }
        })
        mqttCamera?.registorThingDeviceListener()

        // Covers a picture the manager already holds at registration, which no event would report;
        // a null picture gives a null string and is skipped.
        val pic = mqttCamera?.doorBellPicture
        if (!pic?.toString().isNullOrEmpty()) {
            parsePictureUrl(pic.toString())
        }
    }

    private fun parsePictureUrl(path: String) {
        var encryptUrl: String? = getUrlParameter(path, "encryptUrl")
        var urlKey: String? = getUrlParameter(path, "urlKey")
        val source = getUrlParameter(path, "tyipc")

        // A picture string without encryptUrl is used as the address itself, with an empty key.
        if (TextUtils.isEmpty(encryptUrl)) {
            encryptUrl = path
            urlKey = ""
        }

        // When tyipc is cloudKey, the key comes from getCloudSecret for this device instead of
        // urlKey; an empty secret or an error posts nothing.
        if (TextUtils.equals(source, "cloudKey")) {
            ThingIPCSdk.getCloud().createCloudCamera().getCloudSecret(devId, object : IThingResultCallback<String?> {
                override fun onSuccess(result: String?) {
                    if (!TextUtils.isEmpty(result)) {
                        _pictureUrl.postValue(PictureData(encryptUrl ?: "", result ?: ""))
                    }
                }

                override fun onError(code: String?, error: String?) {
                    ErrorLog.log("getCloudSecret error ", code, TAG)
                }
            })
        } else {
            _pictureUrl.postValue(PictureData(encryptUrl ?: "", urlKey ?: ""))
        }
    }

    private fun getUrlParameter(url: String, param: String): String? {
        return try {
            when (param) {
                "encryptUrl" -> {
                    // encryptUrl is everything after the first encryptUrl= marker, not a single
                    // query pair, so any parameters after it stay in the decoded value; with a
                    // tail of encryptUrl=x%3Dy it decodes to x=y.
                    val parts = url.split("encryptUrl=").getOrNull(1)
                    java.net.URLDecoder.decode(parts, StandardCharsets.UTF_8.toString())
                }
                else -> {
                    // Other parameters are read from the parsed URL's query. A pair with no '='
                    // throws during destructuring, and a value holding another '=' is cut off at
                    // it.
                    val uri = URL(url)
                    uri.query?.split("&")?.associate {
                        val (key, value) = it.split("=")
                        key to java.net.URLDecoder.decode(value, StandardCharsets.UTF_8.toString())
                    }?.get(param)
                }
            }
        } catch (e: Exception) {
            // Any parse failure, such as a missing encryptUrl marker or a string that is not a
            // URL, returns null, which callers treat as an absent parameter.
            L.i(TAG, "parse URL fail: ${e.message}")
            null
        }
    }
}
