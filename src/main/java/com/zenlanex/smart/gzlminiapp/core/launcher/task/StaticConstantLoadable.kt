/*
 * Fills the gzlStaticConstant.js asset template with device, safe-area, system, version, region
 * and pipeline feature values. processContent receives the raw asset text, sets each placeholder
 * on a JsTemplate and returns the parsed output.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * A static constant [JsLoadable] that generates JavaScript content based on device and system information.
 *
 * This loadable provides static system constants through a JavaScript file that resolves template variables.
 * It is used for providing information about the device, system environment, app version, etc.
 */
class StaticConstantLoadable(
    private val jsPipeline: JsPipeline
) : AssetJsLoadable("mini_app_js/gzlStaticConstant.js") {
    
    /**
     * These lazy values mean GZLConstantEnv is created on the first processContent call, and
     * device, inset and system data are read once and then reused by later calls on this instance.
     */
    private val constantEnv by lazy { GZLConstantEnv() }
    private val deviceInfo by lazy { constantEnv.deviceInfo }
    private val safeInsets by lazy { constantEnv.safeInsets }
    private val systemInfo by lazy { constantEnv.getSystemInfo(null) }

    override fun processContent(rawContentString: String): String? {
        val template = JsTemplate(rawContentString)
        template.set("platform", deviceInfo.platform)
        template.set("pixelRatio", deviceInfo.pixelRatio.toString())
        template.set("safeTop", safeInsets.top.toString())
        template.set("safeLeft", safeInsets.left.toString())
        template.set("safeRight", safeInsets.right.toString())
        template.set("safeBottom", safeInsets.bottom.toString())
        // Free-text fields turn null into an empty string and escape single quotes, so a value
        // such as it's becomes it\'s. systemVersion, appVersion, appIcon and countryCode are
        // passed through unchanged.
        template.set("language", systemInfo.language.orEmpty().replace("'", "\\'"))
        template.set("systemVersion", systemInfo.systemVersion)
        template.set("brand", systemInfo.brand.orEmpty().replace("'", "\\'"))
        template.set("containerVersion", GZLMiniAppVersion.getContainerVersion())
        template.set("appName", systemInfo.appName.orEmpty().replace("'", "\\'"))
        template.set("appVersion", systemInfo.appVersion)
        template.set("appIcon", systemInfo.appIcon)
        template.set("timeZone", systemInfo.timeZone.orEmpty().replace("'", "\\'"))
        template.set("countryCode", systemInfo.countryCode)
        template.set("regionCode", GZLWrapper.getRegionCode().orEmpty())
        // isPreload is always set to the literal true here, whatever the pipeline.
        template.set("isPreload", "true")
        // Feature flags default to false when the pipeline does not define them, and they are
        // written as the text true or false.
        template.set(
            "isEagerInit",
            jsPipeline.getFeature("eagerInitJsFramework", false).toString()
        )
        template.set(
            "isChannelSupportRawData",
            jsPipeline.getFeature("useRawDataChannel", false).toString()
        )
        // The global config script is the last value set before the template is parsed.
        template.set("globalConfig", GZLGlobalConfig.getGlobalConfigJs())
        return template.parse()
    }
}
