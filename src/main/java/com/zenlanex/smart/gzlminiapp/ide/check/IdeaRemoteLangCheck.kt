/*
 * Fetches the IDE language file for the mini app being debugged, then moves on to the next check.
 * onCheck saves the builder and callback in fields, picks a language, and asks the i18n manager to
 * fetch either panel or mini app strings, passing this object as the result callback. The check
 * returns WAITING. The result arrives later through onSuccess, which stores the file path and
 * continues the chain, or through onFail, which reports a failure.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLIIDEI18nManager
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants.TAG_IDE
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

/**
 * Downloads the IDE language file for a mini app or panel before the next check.
 */
class IdeaRemoteLangCheck : IDEBaseEntranceCheck(), IGZLResultCallback2<String?> {
    /**
     * Both fields are set on each onCheck call and read by the async callbacks, so a later onCheck
     * call replaces them.
     */
    private var builder: CheckBuilder? = null
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null

    override fun onCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i("$TAG_IDE $TAG", "start...")
        this.builder = builder
        this.callback = callback
        // A missing builder or an empty language URL fails at once, and the callback is not
        // invoked.
        if (builder == null || builder.ideLangUrl.isNullOrEmpty()) {
            return CheckAction.FAIL
        }
        val context = MicroContext.getApplication()
        // The language key from the preview's IDE info wins; otherwise the app's current language
        // is used.
        val lang = builder.previewMiniAppInfo?.miniAppIDEInfoBean?.langKey?:GZLWrapper.getLang(context)
        if (isPanel()) {
            GZLIIDEI18nManager.instance() .updatePanelI18n(
                context,
                builder.miniAppId, builder.extraId,
                builder.productId?:return CheckAction.FAIL, builder.timestamp, builder.ideLangUrl,
                MqttClientService.isLan(), lang, this
            )
        } else {
            GZLIIDEI18nManager.instance().updateMiniAppI18n(
                context,
                builder.miniAppId, builder.extraId, builder.ideLangUrl, MqttClientService.isLan(), lang, this
            )
        }
        return CheckAction.WAITING
    }

    fun isPanel(): Boolean {
        // The panel branch is chosen only when the builder's mini app has devType equal to 3.
        return if (builder != null && builder!!.miniApp != null && builder!!.miniApp!!.devType == 3) {
            true
        } else false
    }

    override fun onFail(msg: String?) {
        // The incoming message is ignored; the result always carries the same fixed failure text.
        callback?.callback(
            GZLCheckResult<Any>(false, "lang download failed")
        )
    }

    override fun onSuccess(langFilePath: String?) {
        // The path is stored in the mini app's extra bundle under "langFilePath" before the next
        // check runs; if the mini app or bundle is null, the path is dropped but the chain still
        // continues.
        builder?.miniApp?.extraBundle?.putString("langFilePath", langFilePath)
        toNextCheck(builder, callback)
    }

    companion object {
        private const val TAG = "IdeaRemoteLangCheck"
    }
}
