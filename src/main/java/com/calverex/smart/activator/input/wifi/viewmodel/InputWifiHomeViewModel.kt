/*
 * Holds the Wi-Fi input screen's shared state, such as the filtered lists, mode flags and retry
 * SSID, and sends its analytics events through PlugPlayActiveEventTracker. The tracking methods
 * choose between wrong-password alert events and initial Wi-Fi list events using
 * isWrongPasswordAlertScenario. That check reads isPauseState and retryWifiSsid, so those two
 * fields must be set before the page's events fire.
 */
package com.calverex.smart.activator.input.wifi.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.activator.ui.kit.analysis.PlugPlayActiveEventTracker
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult

class InputWifiHomeViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * 配网成功后的结果
     */
    var connectResult: ConnectResult? = null

    /**
     * 过滤好的 wifi list
     */
    var wifiList: List<ThingActiveWifiInfoBean> = emptyList()

    /**
     * 事前状态保留的wifiList， 是展示在页面的
     */
    var resumeStateDisplayedWifiList: List<AbsWifiListDataOperator.WifiListItemBean> = emptyList()

    /**
     * 过滤好的 wifi list matter
     */
    var matterWifiList: List<WiFiScanResult> = emptyList()

    var showWifiFreqList = false

    /**
     * 允许跳过连接wifi
     */
    var isNeedSkip = false

    /**
     * 在wifi 列表的界面进入勾选手动输入的
     */
    var openManualPage = false

    var isMatter = false

    var forceSelectWifi = false


    var support5G = false

    var isGoSettingConnectWifi = false


    var isPlugPlay = false
    var isPlugPlayActiveQuery = false

    var isPauseState = false

    /**
     * 全屏模式
     */
    var fullScreenStyle = false


    var devId: String? = null


    /**
     * Together with isPauseState this decides the wrong-password scenario. Null and empty both
     * count as having no retry.
     */
    var retryWifiSsid: String? = null


    var configModeEnum: ConfigModeEnum? = null


    /**
     * All three empty-list events share the same alert and reason names and differ only in the
     * action string.
     */
    private fun trackEmptyWifiListAction(action: String) {
        PlugPlayActiveEventTracker.trackWifiErrorAction(
            "empty_wifi_list_alert",
            action,
            "wifi_list_scan_failed",
        )
    }


    fun trackEmptyWifiListShown() {
        trackEmptyWifiListAction("show")
    }


    fun trackEmptyWifiListClose() {
        trackEmptyWifiListAction("close")
    }


    fun trackEmptyWifiListSkip() {
        trackEmptyWifiListAction("skip_wifi")
    }



    /**
     * Unlike trackWifiInfoSubmit, this always logs a manual-input submit, whatever the retry
     * state.
     */
    fun trackManualInputWifiInfoSubmit() {
        PlugPlayActiveEventTracker.trackInitialWifiListAction(
            "wifi_info_submit",
            "manual_input",
        )
    }

    /**
     * True only when paused with a non-empty retry SSID. For example, isPauseState true with
     * retryWifiSsid "Home" gives true, while "" gives false.
     */
    fun isWrongPasswordAlertScenario(): Boolean {
        return isPauseState && !retryWifiSsid.isNullOrEmpty()
    }


    fun trackWifiPasswordPageShown() {
        if (isWrongPasswordAlertScenario()) {
            PlugPlayActiveEventTracker.trackWifiErrorAction(
                "wrong_password_alert",
                "show",
                "wrong_password",
            )
        }
    }


    /**
     * Checks the wrong-password close first. Otherwise a list close is logged only for
     * plug-and-play active queries, and nothing is logged in any other case.
     */
    fun trackWifiPasswordPageClose() {
        if (isWrongPasswordAlertScenario()) {
            PlugPlayActiveEventTracker.trackWifiErrorAction(
                "wrong_password_alert",
                "close",
                "wrong_password",
            )
        } else if (isPlugPlayActiveQuery) {
            PlugPlayActiveEventTracker.trackInitialWifiListAction(
                "close",
                "wifi_alert",
            )
        }
    }


    /**
     * Logs nothing in the wrong-password scenario, unlike the confirm path below, which logs a
     * skip there.
     */
    fun trackWifiPasswordPageQuitCancel() {
        if (!isWrongPasswordAlertScenario()) {
            PlugPlayActiveEventTracker.trackInitialWifiListAction(
                "close_cancel",
                "wifi_alert",
            )
        }
    }


    fun trackWifiPasswordPageQuitConfirm() {
        if (isWrongPasswordAlertScenario()) {
            PlugPlayActiveEventTracker.trackWifiErrorAction(
                "wrong_password_alert",
                "skip_wifi",
                "wrong_password",
            )
        } else {
            PlugPlayActiveEventTracker.trackInitialWifiListAction(
                "close_confirm",
                "wifi_alert",
            )
        }
    }


    /**
     * In the wrong-password scenario a submit counts as re-entering the password; otherwise it
     * counts as a submit from the list.
     */
    fun trackWifiInfoSubmit() {
        if (isWrongPasswordAlertScenario()) {
            PlugPlayActiveEventTracker.trackWifiErrorAction(
                "wrong_password_alert",
                "reinput_password",
                "wrong_password",
            )
        } else {
            PlugPlayActiveEventTracker.trackInitialWifiListAction(
                "wifi_info_submit",
                "wifi_list",
            )
        }
    }
}
