/*
 * Runs a doorbell call screen. onCreate shows loading, loads the device bean through the model and
 * registers a panel-open listener; onDestroy unregisters it and drops the navigation helper.
 * Answer and refuse pass the choice to the model and then close the view, and answering also
 * routes to live preview. An event "1001" carries a picture path whose encryptUrl, urlKey and
 * tyipc query values decide which URL and key the view loads, and the key comes from the cloud
 * when tyipc is "cloudKey".
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellPresenter
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.OnPanelOpenListener
import com.calverex.smart.sdk.bean.DeviceBean

import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

class DoorBellPresenter(
    val context: Activity,
    val devId: String?,
    private val msgType: String?,
    private var navigationHelper: NavigationHelper? = null
) : BasePresenter<IDoorBellModel, IDoorBellView>(), IDoorBellPresenter {

    /**
     * Resolved lazily on first use and may be null, in which case listener registration and panel
     * jumps are skipped without notice.
     */
    private val mAbsPanelCallerService: AbsPanelCallerService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(
            AbsPanelCallerService::class.java.name)
    }
    private val onPanelOpenListener: OnPanelOpenListener by lazy {
        // Matching is by substring, so the screen closes when devId contains the opened panel's
        // id; a null devId never matches.
        OnPanelOpenListener { panelDevId, _ ->
            if (devId?.contains(panelDevId) == true) {
                this@DoorBellPresenter.mIView?.finishActivity()
            }
        }
    }
    /**
     * Guards answer against running twice, for example on a double tap; it is never reset.
     */
    private var isAccept = false

    // 取文件名中 "_" 与 "." 之间的数字, 无法取到时返回 0
    fun extractImageNameWithRegex(url: String?): Long? {
        return url?.split("?")
            ?.getOrNull(0)
            ?.split("_")
            ?.getOrNull(1)
            ?.split(".")
            ?.getOrNull(0)
            ?.toLongOrNull() ?: 0L
    }

    /**
     * 获取url上的参数值
     *
     * @param url URL
     * @param param name
     * @return value
     */
    fun getUrlParameter(url: String, param: String): String? {
        return try {
            // encryptUrl is cut out by a raw split because its value can be a whole URL with its
            // own query. Only the text between the first marker and any later one is decoded, and
            // a missing marker makes decode fail into the catch, which returns null.
            if (param == "encryptUrl") {
                val split = url.split("encryptUrl=")
                URLDecoder.decode(split.getOrNull(1), StandardCharsets.UTF_8.toString())
            } else {
                // A string that is not a valid URL throws here and returns null through the catch;
                // a URL with no query gives a null map and so null.
                val query = URL(url).query
                // A pair without "=" throws and the whole lookup returns null; for duplicate names
                // associateBy keeps the last value.
                val map = query?.split("&")?.associateBy({ it.split("=")[0] }, {
                    URLDecoder.decode(it.split("=")[1], StandardCharsets.UTF_8.toString())
                })
                map?.get(param)
            }
        } catch (e: Exception) {
            L.d("DoorBellPresenter", "parse URL fail:" + e.message)
            null
        }
    }

    // 16进制字符串转换为普通字符串
    fun hexToString(hex: String): String {
        val sb = StringBuilder()
        // Each two hex digits become one char, so "4869" gives "Hi".
        for (i in hex.indices step 2) {
            val str = hex.substring(i, i + 2)
            sb.append(Integer.parseInt(str, 16).toChar())
        }
        return sb.toString()
    }

    /**
     * Navigate to camera preview using NavigationHelper
     * 通过 NavigationHelper 导航到摄像头预览
     */
    fun navigateToPreview() {
        // The only extra sent to the preview is type=preview.
        val bundle = LinkedHashMap<String, String>().apply {
            put("type", "preview")
        }

        // 优先使用从 Activity 传入的 NavigationHelper
        val helper = navigationHelper

        if (helper != null) {
            L.i(TAG, "Using NavigationHelper from Activity")
            try {
                // A null devId is sent as an empty string. Exceptions are logged and swallowed so
                // that answer still goes on to close the screen.
                helper.navigateToPreview(devId ?: "", bundle)
                L.i(TAG, "NavigationHelper executed successfully")
            } catch (e: Exception) {
                L.e(TAG, "NavigationHelper failed: ${e.message}", e)
            }
        } else {
            // Without a helper a warning is logged and the device panel is opened through goPanel.
            L.w(TAG, "NavigationHelper is null, falling back to goPanel")
            goPanel()
        }
    }


    override fun onCreate() {
        mIView?.showLoading()
        // Loading is hidden in both outcomes; a failed load closes the screen because the view has
        // no device to show.
        mIModel?.initDeviceBean { deviceBean, isSuccess ->
            mIView?.hideLoading()
            if (!isSuccess) {
                mIView?.finishActivity()
            } else {
                mIView?.onGetDeviceBean(deviceBean)
            }
        }
        // The same lazy listener instance is unregistered in onDestroy, so registration and
        // removal stay paired.
        mAbsPanelCallerService?.registerPanelOpenListener(onPanelOpenListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAbsPanelCallerService?.unregisterPanelOpenListener(onPanelOpenListener)
        // Drops the helper so that it is not held after the screen is gone.
        navigationHelper = null // 清除引用
        (mIModel as? BaseModel)?.onDestroy()
    }

    override fun answer() {
        if (this.isAccept) {
            return
        }
        this.isAccept = true
        // Camera screens are closed before the model answers and navigation starts, so the preview
        // opens on a cleared stack.
        ActivityUtils.finishCamera()
        mIModel?.answer()
        navigateToPreview()
        // 关闭当前 Activity
        mIView?.finishActivity()
    }

    /**
     * goPanel to this device
     */
    private fun goPanel() {
        // A failed lookup closes the screen. A type of "RN", or no type at all, goes through the
        // panel caller service. Any other type routes by uiName to one of three camera panels with
        // wakeup, uuid and message type extras and then closes this screen.
        DeviceInfoUtils.getDeviceBean(
            devId,
            object : DeviceInfoUtils.GetDeviceBeanCallback {
                override fun failed(msg: String?, code: String?) {
                    mIView?.finishActivity()
                }

                override fun success(deviceBean: DeviceBean?) {
                    L.i(TAG, "goPanel: " + deviceBean?.productBean?.uiInfo?.type)
                    deviceBean?.productBean?.uiInfo?.type?.let { type ->
                        if (type == "RN") {
                            this@DoorBellPresenter.mAbsPanelCallerService?.goPanelWithCheckAndTip(this@DoorBellPresenter.context, this@DoorBellPresenter.devId, null)
                        } else {
                            val bundle = Bundle()
                            bundle.putBoolean(DOORBELL_WAKEUP, true)
                            bundle.putString("extra_camera_uuid", this@DoorBellPresenter.devId)
                            bundle.putString("extra_camera_type", this@DoorBellPresenter.msgType)
                            val uiName = deviceBean.uiName
                            if (uiName == "TOSEECamera") {
                                UrlRouter.execute(
                                    UrlBuilder(AppUtils.getContext(), "toco_camera_panel")
                                        .putExtras(bundle)
                                )
                            } else if (uiName == "commonCamera2") {
                                UrlRouter.execute(
                                    UrlBuilder(AppUtils.getContext(), "camera_panel_2")
                                        .putExtras(bundle)
                                )
                            } else {
                                UrlRouter.execute(
                                    UrlBuilder(AppUtils.getContext(), "doorbell_camera_panel")
                                        .putExtras(bundle)
                                )
                            }
                            this@DoorBellPresenter.mIView?.finishActivity()
                        }
                    } ?: this@DoorBellPresenter.mAbsPanelCallerService?.goPanelWithCheckAndTip(this@DoorBellPresenter.context, this@DoorBellPresenter.devId, null)
                }
            }
        )
    }

    /**
     * Unlike answer, this has no repeat guard.
     */
    override fun refuse() {
        mIModel?.refuse()
        mIView?.finishActivity()
    }

    override fun getModel(): IDoorBellModel {
        return DoorBellModel(devId)
    }

    override fun onObserver() {
        super.onObserver()
        // Subscribes to event "1001" with a String payload; onObserverChanged handles it.
        observer("1001", String::class.java)
    }

    override fun onObserverChanged(eventName: String?, obj: Any?, bindObserver: LiveDataObserver<*>?) {
        if ("1001" == eventName) {
            val originPath = obj as? String
            if (originPath != null) {
                L.i(TAG, "EVENT_DOORBELL_PICTURE_SUC originPath:$originPath")
                var picture = getUrlParameter(originPath, "encryptUrl")
                // Its return value is not used.
                extractImageNameWithRegex(picture)
                var encryptUrlKey = getUrlParameter(originPath, "urlKey")
                val tyipc = getUrlParameter(originPath, "tyipc")

                // Without an encryptUrl the original path is loaded as is with an empty key.
                if (TextUtils.isEmpty(picture)) {
                    picture = originPath
                    encryptUrlKey = ""
                }
                // The secret is fetched asynchronously. An error is only logged and an empty
                // secret is ignored, so in both cases no picture is loaded.
                if (TextUtils.equals(tyipc, "cloudKey")) {
                    // 图片密钥需向云端获取
                    ThingIPCSdk.getCloud().createCloudCamera().getCloudSecret(devId,
                        object : IThingResultCallback<String?> {
                            override fun onError(errorCode: String?, errorMessage: String?) {
                                L.e(TAG, "EVENT_DOORBELL_PICTURE_SUC getCloudSecret error $errorCode")
                            }

                            override fun onSuccess(secret: String?) {
                                if (!TextUtils.isEmpty(secret)) {
                                    encryptUrlKey = secret
                                    mIView?.loadPicture(picture, encryptUrlKey)
                                }
                            }
                        }
                    )
                } else {
                    mIView?.loadPicture(picture, encryptUrlKey)
                }
            }
        }
    }

    companion object {
        private const val TAG = "DoorBellPresenter"
        /**
         * Set to true in the extras that goPanel hands to the camera panel routes.
         */
        const val DOORBELL_WAKEUP: String = "doorbell_wakeup"
    }
}
