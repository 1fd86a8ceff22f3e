/*
 * Runs as an IDE entrance check that fetches a mini app package over JSON-RPC and prepares the
 * check builder to launch it. onCheck stores the builder and callback in fields, sends the request
 * and returns WAITING, so the chain pauses until onSuccess or onFail runs. onSuccess sets the
 * language URL and validates and fills panel device or group data. fillMiniApp then registers the
 * mini app and builds a MiniAppInfo. In widget debug it goes straight to the next check; otherwise
 * it downloads the package on an IO thread and reports back on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppIDEInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.theme.config.util.deepCopy

/**
 * Fetches the resources the mini app needs when it is started from the IDE.
 */
class IdeaMiniAppResourceCheck : IDEBaseEntranceCheck(), IGZLRPCCallback<GZLIDEMiniAppPackageBean> {

    companion object {
        private const val TAG = "IdeaMiniAppResourceCheck"
    }

    /**
     * Set by onCheck and read by every later step; until then it is null and the safe-call writes
     * below do nothing.
     */
    private var builder: BaseEntranceCheck.CheckBuilder? = null
    /**
     * Each path ends with one call: either toNextCheck passes it on, or it receives a failed
     * GZLCheckResult.
     */
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null

    private fun fillMiniApp(result: GZLIDEMiniAppPackageBean) {
        GZLLog.i(IDEConstants.TAG_IDE + " " + TAG, result.toString())

        // Query parameters from the route are parsed into the builder's extra bundle before the id
        // is assigned.
        GZLMiniAppUtil.parseMiniAppParamsByUrl(result.route, builder?.miniApp?.extraBundle)
        builder?.miniApp?.miniAppId = result.info.miniProgramId

        GZLDebugUtil.setIDEDebug(result.info.miniProgramId, true)

        // Registers under the IDE id and the builder's extraId, which panel() may already have set
        // from deviceId because onSuccess runs panel first.
        GZLMiniAppManager.getInstance().addMiniApp(result.info.miniProgramId, builder?.miniApp?.extraId, builder?.miniApp)
        val miniAppInfo = initMiniAppInfo(result)
        // Published to the message service in both widget and normal mode.
        IDEMessageService.INSTANCE.widgetMiniAppInfo = miniAppInfo

        // Widget debug skips the download, and the functional URLs are not copied onto the
        // builder.
        if (builder?.isWidgetDebug == true) {
            builder?.previewMiniAppInfo = miniAppInfo
            toNextCheck(builder, callback)
        } else {
            val gzlMiniAppPackage = GZLMiniAppPackage()
            // Download the package off the main thread, then report back on the main thread
            ThreadPoolManager.executeIOByThing {
                GZLLog.i(IDEConstants.TAG_IDE + " " + TAG, "=== download miniapp package ... ...")
                // Blocking call on the IO thread that returns an int code; the LAN flag comes from
                // the MQTT client service.
                val code = gzlMiniAppPackage.downloadMiniApp(builder?.miniApp, miniAppInfo, MqttClientService.isLan(), 0)
                ThreadPoolManager.runOnMainThread {
                    when (code) {
                        // 90909090 means the download completed
                        90909090 -> {
                            builder?.previewMiniAppInfo = miniAppInfo
                            builder?.functionalUrl = result.functionalUrl
                            builder?.incFunctionalUrl = result.incFunctionalUrl
                            toNextCheck(builder, callback)
                        }
                        else -> {
                            // Any other code fails the check, e.g. code 404 gives message
                            // "download package failed code=404" with result code "404".
                            val errorMsg = "download package failed code=$code"
                            GZLLog.e(IDEConstants.TAG_IDE + " " + TAG, errorMsg)
                            callback?.callback(GZLCheckResult(false, code.toString(), errorMsg))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the launch info from the IDE reply, with fixed version values instead of values from
     * the reply.
     */
    private fun initMiniAppInfo(result: GZLIDEMiniAppPackageBean): MiniAppInfo {
        val miniAppInfo = MiniAppInfo()
        miniAppInfo.miniProgramId = result.info.miniProgramId
        miniAppInfo.versionCode = "1.0.0"
        miniAppInfo.miniProgramName = result.info.miniProgramName
        miniAppInfo.codeDownloadUrl = result.info.codeDownloadUrl
        miniAppInfo.incCodeDownloadUrl = result.info.incCodeDownloadUrl
        miniAppInfo.versionType = 100
        // Copies each permission and domain list from the reply's authControlVO into a new
        // AuthControl.
        val authControlVO = AuthControl().also { control ->
            control.legalSocketDomainNameList = deepCopy(result.info.authControlVO.legalSocketDomainNameList)
            control.legalUdpDomainNameList = deepCopy(result.info.authControlVO.legalUdpDomainNameList)
            control.legalUploadFileDomainNameList = deepCopy(result.info.authControlVO.legalUploadFileDomainNameList)
            control.legalDownloadFileDomainNameList = deepCopy(result.info.authControlVO.legalDownloadFileDomainNameList)
            control.legalRequestDomainNameList = deepCopy(result.info.authControlVO.legalRequestDomainNameList)
            control.staticResourceNameList = deepCopy(result.info.authControlVO.staticResourceNameList)
            control.authApiList = deepCopy(result.info.authControlVO.authApiList)
            control.routerList = deepCopy(result.info.authControlVO.routerList)
            control.legalWebviewDomainNameList = deepCopy(result.info.authControlVO.legalWebviewDomainNameList)
        }
        miniAppInfo.authControlVO = authControlVO
        miniAppInfo.miniAppIDEInfoBean = MiniAppIDEInfoBean().also { bean ->
            bean.ideVersion = 2
            bean.langKey = result.langKey
        }
        miniAppInfo.functionalInfoVO = FunctionalInfoBean().also { bean ->
            bean.codeDownloadUrl = result.functionalUrl
        }
        // Widget info is only attached in widget debug, and randomNumber comes from the current
        // millis, so it differs between runs.
        if (builder?.isWidgetDebug == true) {
            miniAppInfo.widgetInfoVO = SyneRelInfo().also { bean ->
                bean.randomNumber = System.currentTimeMillis().toString()
                bean.codeDownloadUrl = result.info.codeDownloadUrl
            }
        }
        return miniAppInfo
    }

    /**
     * Returns false only when a panel lookup failed and the failure was reported. Otherwise, and
     * after the panel fields are filled, returns true.
     */
    private fun panel(result: GZLIDEMiniAppPackageBean): Boolean {
        // Non-panel replies pass through with the builder unchanged.
        if (result.isPanel) {
            val url = result.route
            // For a route like "pages/index?deviceId=abc" this gives "abc"; without the parameter
            // it is null and the device check is skipped.
            val deviceId = Uri.parse(url).getQueryParameter("deviceId")
            // Fails only when a non-empty deviceId is unknown; an empty or absent id continues.
            if (!deviceId.isNullOrEmpty() && !GZLWrapper.hasDeviceBean(deviceId)) {
                val errorMsg = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_deviceId_not_exist)
                GZLLog.e(IDEConstants.TAG_IDE, errorMsg)
                callback?.callback(GZLCheckResult(false, null, errorMsg))
                return false
            } else {
                val groupId = Uri.parse(url).getQueryParameter("groupId")
                // For "groupId=12" the lookup uses 12L; a non-numeric value becomes null through
                // toLongOrNull.
                if (!groupId.isNullOrEmpty() && !GZLWrapper.hasGroupBean(groupId.toLongOrNull())) {
                    val errorMsg = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_groupId_not_exist)
                    callback!!.callback(GZLCheckResult(false, errorMsg))
                    return false
                }

                // Reached when the device and group each either exist or are absent.
                val gzlMiniApp = builder?.miniApp
                gzlMiniApp?.groupId = groupId?.toLongOrNull()
                gzlMiniApp?.devType = 3

                // Product id and i18n timestamp of the panel device or group
                val productId = GZLWrapper.getPanelProductId(deviceId, groupId?.toLongOrNull())
                val timestamp = GZLWrapper.getPanelI18nTime(deviceId, groupId?.toLongOrNull())
                // Stored on the builder so later checks can read the panel's product id and
                // timestamp.
                builder?.productId = productId
                builder?.timestamp = timestamp

                val extraBundle = gzlMiniApp?.extraBundle
                // extraId is only replaced when a deviceId is present, so group-only panels keep
                // the existing extraId.
                if (deviceId != null) {
                    gzlMiniApp?.extraId = deviceId
                    extraBundle?.putString("extraId", deviceId)
                }
                // devType 3 is written to both the mini app and its bundle so both places agree.
                extraBundle?.putInt("devType", 3)
                extraBundle?.putString("productId", productId)
                extraBundle?.putLong("timestamp", timestamp)
            }
            return true
        }
        return true
    }

    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE + " " + TAG, " start IdeaMiniAppResourceCheck...")
        this.builder = builder
        this.callback = callback
        // The reply comes back to this object through onSuccess or onFail.
        JsonRPC2.sendGetMiniAppPackage2(this)
        // WAITING keeps the chain paused until one of the RPC callbacks delivers a result.
        return CheckAction.WAITING
    }

    /**
     * An RPC failure ends the check with the given message as the failure text.
     */
    override fun onFail(msg: String) {
        GZLLog.e(IDEConstants.TAG_IDE, msg)
        callback?.callback(GZLCheckResult(false, msg))
    }

    /**
     * A null result ends the check with a failure. Otherwise the language URL and panel fields are
     * set first, then fillMiniApp runs unless a panel lookup failed.
     */
    override fun onSuccess(result: GZLIDEMiniAppPackageBean?) {
        if (result == null) {
            callback?.callback(GZLCheckResult(false, "ide miniAppPackage result is null"))
            return
        }
        // Set before the panel checks, so the language URL stays on the builder even when a panel
        // lookup fails.
        builder?.setIdeLangUrl(result.langUrl)
        val panelNext = panel(result)
        GZLLog.i(TAG, "panelNext $panelNext")
        // panel has already sent the failure result, so returning here avoids a second callback.
        if (!panelNext) return
        fillMiniApp(result)
    }
}
