/*
 * Handles mini-app calls about camera settings. It reports whether a device can change talkback
 * mode, and it opens native settings pages from a URL. Routing first sends an entry log for
 * playback pages of real devices. It then checks the URL's scheme and host, copies the query
 * string into a Bundle and passes both to UrlRouter. Results go back through the success and fail
 * callbacks.
 */
package com.calverex.smart.ipc.camera.rnpanel.setting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.Constants
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraSettingManager
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class TUNICameraSettingsManager(reactContext: TUNIContext) : ICameraSettingManager {
    companion object {
        /**
         * Matched as a prefix in either direction, so "thingSmartApp" and "thing" both pass the
         * scheme check.
         */
        private const val SUPPORT_SCHEME = "thingSmart"
    }

    /**
     * Used by UrlBuilder when a page is opened. It is fixed at construction.
     */
    private val context: Context

    init {
        // Prefer the current activity, fall back to the application context
        context = reactContext.activity ?: AppUtils.getContext()
    }


    override fun couldChangeTalkbackMode(
        devId: String?,
        success: ITUNIChannelCallback<ThingPluginResult<Any?>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any?>>?
    ) {
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID)
            return
        }

        // A missing camera instance or an unknown device gives null here and fails with
        // DEVICEKIT_GET_DEVICE_PROPERTY_ERROR.
        val config = ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
        if (config != null) {
            TUNIResultUtil.success(success, config.isSupportChangeTalkBackMode)
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR)
        }
    }

    @Deprecated("")
    override fun gotoCameraSettingsRouter(
        url: String,
        success: ITUNIChannelCallback<ThingPluginResult<*>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<*>>?
    ) {
        if (TextUtils.isEmpty(url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_URL_INVALID)
            return
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host

        if (url.contains("devId=")) {
            var devId = url.split("devId=")[1]
            if (devId.contains("&")) {
                devId = devId.split("&")[0]
            }
            val devBean = ThingOSDevice.getDeviceBean(devId)
            // The entry log is sent before the URL is validated, so it goes out even when the
            // route is later rejected.
            if (devBean != null && !devBean.isVirtual) {
                val extras = HashMap<String, Any>()
                if (devBean.productBean != null) {
                    extras["devId"] = devId
                    extras["productId"] = devBean.productBean.id


                    extras["entry"] = "MiniAppPanelRouter"
                    extras["pageType"] = "SDPlayback"
                    extras["isMultiPrview"] = false
                    val service =
                        MicroServiceManager.getInstance()
                            .findServiceByInterface<AbsCameraEventReportService>(
                                AbsCameraEventReportService::class.java.name
                            )
                    // Only playback or cloud hosts send a log. Cloud hosts switch pageType to
                    // cloudPlayback.
                    if (host != null && host.contains("camera_playback_panel")) {
                        extras["pageType"] = "SDPlayback"
                        service?.sendEntryReportLog(extras)
                    } else if (host != null && host.contains("camera_cloud_panel")) {
                        extras["pageType"] = "cloudPlayback"
                        service?.sendEntryReportLog(extras)
                    }
                }
            }
        }


        // The route fails unless the scheme and SUPPORT_SCHEME are prefixes of each other and the
        // host is listed in Constants.IPC_SETTINGS_ROUTERS.
        if ((!SUPPORT_SCHEME.startsWith(scheme ?: "")
                    && !(scheme ?: "").startsWith(SUPPORT_SCHEME))
            || !Constants.IPC_SETTINGS_ROUTERS.contains(host)
        ) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR)
            return
        }

        // For a repeated parameter name, getQueryParameter returns the first value, so only that
        // value reaches the Bundle.
        val params = uri.queryParameterNames
        val ext = Bundle()
        if (params != null && params.isNotEmpty()) {
            var param: String
            for (it in params) {
                param = it
                ext.putString(param, uri.getQueryParameter(param))
            }
        }
        val builder = UrlBuilder(context, host)
        builder.putExtras(ext)
        UrlRouter.execute(builder)
        TUNIResultUtil.success(success)
    }
}
