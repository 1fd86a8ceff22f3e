/*
 * Opens the Wi-Fi input screen and carries its result back to the caller. This singleton keeps one
 * pending InputWifiCallback and an optional InputWifiRefreshRequest. A launch method stores the
 * callback and then starts InputWifiActivity, passing the params as an extra. quit later delivers
 * the outcome: it either routes to the device guide or invokes the callback, and then clears the
 * callback and closes the activity. While the screen is open, requestInputWifiRefresh forwards
 * refresh requests to the stored request.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.utils.BaseActivityUtils

object ActivatorInputWifiManager {

    /**
     * Only the four-argument launch sets this, and nothing here clears it. A request from an
     * earlier launch therefore stays in place through later launches that pass none.
     */
    private var inputRefreshRequest: InputWifiRefreshRequest? = null

    /**
     * Replaced on every launch and cleared in quit, so a stored callback fires at most once
     * through quit.
     */
    private var inputWifiCallback: InputWifiCallback? = null

    val inputWifiRefreshRequest: InputWifiRefreshRequest?
        get() = inputRefreshRequest

    /**
     * The callback is stored before the activity starts, so it is already in place when quit runs.
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    fun launchInputWifi(
        context: Context,
        wifiInfo: InputWifiParams = InputWifiParams(), wifiCallback: InputWifiCallback?
    ) {
        this.inputWifiCallback = wifiCallback
        Intent(context, InputWifiActivity::class.java).apply {
            val mBundle = Bundle()
            // The params travel as a Serializable extra under the key wifiInfoParam.
            mBundle.putSerializable("wifiInfoParam", wifiInfo)
            putExtras(mBundle)
        }.also {
            BaseActivityUtils.startActivityForResult(
                context as Activity,
                it,
                0,
                3,
                false
            )
        }
    }

    fun launchInputWifi(
        context: Context,
        wifiInfo: InputWifiParams = InputWifiParams(), refreshRequest: InputWifiRefreshRequest?,
        wifiCallback: InputWifiCallback?
    ) {

        // The refresh request is assigned before delegating, so it is available as soon as the
        // screen opens.
        this.inputRefreshRequest = refreshRequest
        this.launchInputWifi(context, wifiInfo, wifiCallback)

    }

    fun launchWifiFreqList(
        context: Context,
        wifiInfo: InputWifiParams? = InputWifiParams(), wifiCallback: InputWifiCallback?
    ) {
        this.inputWifiCallback = wifiCallback
        Intent(context, InputWifiActivity::class.java).apply {
            // When wifiInfo is null, no extras are attached at all, so the showWifiFreq flag is
            // dropped as well.
            wifiInfo?.let { inputWifiParams ->
                val mBundle = Bundle()
                mBundle.putSerializable("wifiInfoParam", inputWifiParams)
                mBundle.putBoolean("showWifiFreq", true)
                putExtras(mBundle)
            }

        }.also {
            BaseActivityUtils.startActivityForResult(
                context as Activity,
                it,
                0,
                3,
                false
            )
        }
    }

    fun quit(
        activity: Activity,
        guideInfoBean: ThingPidGuideInfoBean?,
        ssid: String?,
        pwd: String? = "",
        clickTypeEnum: InputWifiClickTypeEnum = InputWifiClickTypeEnum.CONFIRM
    ) {

        // With a guide bean, ssid and pwd go to the device-guide route and the callback is never
        // invoked. Without one, only the callback receives ssid, pwd and the click type.
        guideInfoBean?.let { bean ->
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    activity,
                    "activator-device-guide",
                    null
                )
            )
            RouterOperator.goToDeviceGuide(activity, bean, ssid, pwd)
        } ?: run {
            inputWifiCallback?.wifiInfo(ssid, pwd, clickTypeEnum)
        }

        // Cleared after either branch so a second quit cannot deliver the same result again.
        inputWifiCallback = null
        BaseActivityUtils.back(activity, 4)
    }

    /**
     * Relies on the default click type, CONFIRM.
     */
    internal fun quit(context: Activity, ssid: String?, pwd: String = "") {
        quit(context, null, ssid, pwd)
    }

    internal fun quit(context: Activity, ssid: String?, password: String? = "", clickTypeEnum: InputWifiClickTypeEnum) {
        quit(context, null, ssid, password, clickTypeEnum)
    }

    /**
     * Reports only the click type; ssid and pwd both reach the callback as null.
     */
    internal fun quit(context: Activity, clickTypeEnum: InputWifiClickTypeEnum) {
        quit(context, null, null, null, clickTypeEnum)
    }


    /**
     * Does nothing when no refresh request has been registered.
     */
    fun requestInputWifiRefresh(type: String, callback: WifiRequestCallback) {
        inputRefreshRequest?.request(type, callback)
    }
}
