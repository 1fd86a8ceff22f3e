package com.tuya.smart.activator.wifi.reset.ui.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.tuya.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.tuya.smart.activator.wifi.reset.R
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.ThingSdk as TuyaSdk
import com.calverex.smart.theme.ThingTheme as TyTheme
import com.calverex.smart.uispecs.component.toast.ThingToast as TYToast

import unnamed.activatorLog

/**
 * Drives the Wi-Fi entry step: the view writes ssid and pass and calls confirmClick, which runs
 * through checkWifiFrequency, goNext and requestToken, optionally fetches a token, and ends in
 * jumpNext. Every outcome reaches the UI only through the LiveData fields below or through
 * navController.
 */
class WifiInputViewModel : ViewModel() {
    private val TAG = WifiInputViewModel::class.java.simpleName
    /**
     * Used in goNext as the limit for both the SSID and the password in QC mode; for example, a
     * 21-character password triggers the QC dialog.
     */
    private val MAX_QC_PASSWORD_LEN = 20
    val wifiTipLiveData = MutableLiveData<Boolean>()
    val loadingDialogLiveData = MutableLiveData<Boolean>()
    val emptyDialogLiveData = MutableLiveData<Boolean>()
    val qcLongTipDialogLiveData = MutableLiveData<Boolean>()
    /**
     * Its onlySupportWifi() decides both whether a token is fetched and where jumpNext goes.
     */
    private val dataProvider = ResetDataRepo.dataProvider()
    val launchLiveData = MutableLiveData<String>()
    val show5GWarnDialogLiveData = MutableLiveData<Boolean>()
    /**
     * Read on every access, so each token request uses the current space id.
     */
    private val curSpaceId: Long
        get() = TYSktActivator.getBizOperate().spaceId

    /**
     * Set by the hosting view; while it is null, the navigation in jumpNext is skipped.
     */
    var navController: NavController? = null

    /**
     * Both values are read when the user confirms, so the view must update them before calling
     * confirmClick.
     */
    var ssid = ""
    var pass = ""

    /**
     * On success, jumpNext hides the loading dialog and continues. On error, the loading dialog is
     * hidden and the server message is shown as a toast, and the flow stops there.
     */
    private fun getDevConfigToken(linkmode: Int) {
        TYSktActivator.getBizOperate().getTokenByRelation(curSpaceId, object : IResultResponse<String> {
            override fun onSuccess(result: String) {
                activatorLog("getDevConfigToken::result received", TAG)
                jumpNext(linkmode, result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                TYToast.show(TuyaSdk.getApplication(), errorMessage)
            }
        })
    }

    /**
     * Same flow as getDevConfigToken, but the token is requested for a specific product id;
     * requestToken uses it only for the single-mode AP case.
     */
    private fun getDevConfigTokenByPid(linkmode: Int, pid: String) {
        TYSktActivator.getBizOperate().getTokenByRelation(curSpaceId, pid, object : IResultResponse<String> {
            override fun onSuccess(result: String) {
                activatorLog("getDevConfigTokenByPid::result received", TAG)
                jumpNext(linkmode, result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                TYToast.show(TuyaSdk.getApplication(), errorMessage)
            }
        })
    }


    /**
     * The token defaults to empty when requestToken skips fetching. In the Wi-Fi-only case the
     * token is not used and navigation goes to the reset screen; otherwise the token is emitted
     * for the observer of launchLiveData.
     */
    private fun jumpNext(linkmode: Int, token: String = "") {
        loadingDialogLiveData.postValue(false)
        activatorLog("jumpNext::linkmode=$linkmode", TAG)
        if (dataProvider.onlySupportWifi()) {
            navController?.navigateAction(R.id.action_wifi_to_reset)
        } else {
            launchLiveData.postValue(token)
        }
    }


    /**
     * Warns when the phone is on a 5 GHz network and the device does not support 5G;
     * otherwise continues to the next step.
     */
    fun checkWifiFrequency(linkmode: Int, support5G: Boolean) {
        if (support5G == false && NetworkUtils.is5G) {
            show5GWarnDialogLiveData.postValue(true)
        } else {
            goNext(linkmode)
        }
    }

    fun checkWifiState() {
        // If the GPS and location permission check fails, nothing is posted, so observers keep
        // their previous value.
        if (PermissionUtil.checkGpsAndLocationPermission(TuyaSdk.getApplication())) {
            if (!NetworkUtils.isEnabled()) {
                wifiTipLiveData.postValue(true)
            } else {
                wifiTipLiveData.postValue(false)
            }
        }
    }


    /**
     * Requires a non-empty SSID; asks about an empty password, otherwise continues.
     * @param linkmode activation mode
     */
    fun confirmClick(linkmode: Int, support5G: Boolean) {
        // An empty SSID ends the flow silently, with no dialog.
        if (ssid.isNotEmpty()) {
            if (!TextUtils.isEmpty(pass)) {
                checkWifiFrequency(linkmode, support5G)
            } else {
                emptyDialogLiveData.postValue(true)
            }
        }
    }


    /**
     * Appends the router help text and makes only that part clickable. For example, "Abc" plus
     * help "Help" gives "Abc Help " of length 9, and the span covers indices 3 to 8, which is "
     * Help" without the trailing space.
     */
    fun getWifiContent(wifiContent: String): SpannableString {
        val content = wifiContent + " " + getString(R.string.config_wifi_set_router_help)
        val startIndex: Int = wifiContent.length
        val result = SpannableString(content.trim() + " ")
        result.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The help URL is fetched asynchronously, and its router_help entry is opened once
                // it arrives.
                CommonServiceManager.getHelpUrl {
                    CommonServiceManager.jumpHelp(TuyaSdk.getApplication(), it.router_help)
                }
            }

            // Keeps the link in the theme colour with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = TyTheme.M4
                ds.isUnderlineText = false
            }
        }, startIndex, result.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return result
    }


    // QC mode only accepts an SSID and password up to MAX_QC_PASSWORD_LEN characters
    fun goNext(linkmode: Int) {
        if (linkmode == ConfigModeEnum.QC.type && (pass.length > MAX_QC_PASSWORD_LEN || ssid.length > MAX_QC_PASSWORD_LEN)) {
            qcLongTipDialogLiveData.postValue(true)
        } else {
            requestToken(linkmode)
        }
    }

    fun requestToken(linkmode: Int) {
        // The loading dialog is shown first; every later path hides it, either in jumpNext or in
        // an onError callback.
        loadingDialogLiveData.postValue(true)
        val targetActivatorCategory = ActivatorContext.getTargetActivatorCategory()
        // Without a target category, size is 0 and pid is empty, so the product-specific branch
        // cannot match.
        val size = targetActivatorCategory?.linkModes?.size ?: 0
        val pid = targetActivatorCategory?.pid ?: ""

        when {
            // Order matters here: an AP category with exactly one link mode and a pid takes
            // precedence over the Wi-Fi-only shortcut, and any other case fetches a space-level
            // token.
            linkmode == ConfigModeEnum.AP.type && size == 1 && !TextUtils.isEmpty(pid) -> getDevConfigTokenByPid(linkmode, pid)
            dataProvider.onlySupportWifi() -> jumpNext(linkmode)
            else -> getDevConfigToken(linkmode)
        }
    }

}
