/*
 * Supplies a loadable that injects device, system, feature and global-config constants into the JS
 * engine. It reads an asset template and fills its placeholders from the runtime environment.
 * getLoadable builds a new loadable on every call. Each loadable reads the environment lazily, and
 * only once processContent runs, so nothing is queried until the content is needed.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class CommonJsArtifact : SingleJsArtifact {

    private fun createStaticConstantLoadable(jsPipeline: JsPipeline): JsLoadable {
        return object : AssetJsLoadable("mini_app_js/gzlStaticConstant.js") {
            /**
             * Created once per loadable. The three properties below all read from this same
             * environment snapshot rather than building their own.
             */
            private val constantEnv by lazy { GZLConstantEnv.createConstantEnv() }
            private val deviceInfo by lazy { constantEnv.deviceInfo }
            private val safeInsets by lazy { constantEnv.safeInsets }
            private val systemInfo by lazy { constantEnv.getSystemInfo(null) }

            override fun processContent(rawContentString: String): String {
                // Free-text system values have their single quotes escaped, so "it's" becomes
                // "it\'s" and cannot end a quoted JS string early. A missing region code becomes
                // an empty string. isPreload is always "true". The two feature flags default to
                // false when the pipeline has no value and are written as "true" or "false".
                return JsTemplate(rawContentString).apply {
                    set("platform", deviceInfo.platform)
                    set("pixelRatio", deviceInfo.pixelRatio.toString())
                    set("safeTop", safeInsets.top.toString())
                    set("safeLeft", safeInsets.left.toString())
                    set("safeRight", safeInsets.right.toString())
                    set("safeBottom", safeInsets.bottom.toString())
                    set("language", systemInfo.language.orEmpty().replace("'", "\\'"))
                    set("systemVersion", systemInfo.systemVersion)
                    set("brand", systemInfo.brand.orEmpty().replace("'", "\\'"))
                    set("containerVersion", GZLMiniAppVersion.getContainerVersion())
                    set("appName", systemInfo.appName.orEmpty().replace("'", "\\'"))
                    set("appVersion", systemInfo.appVersion)
                    set("appIcon", systemInfo.appIcon)
                    set("timeZone", systemInfo.timeZone.orEmpty().replace("'", "\\'"))
                    set("countryCode", systemInfo.countryCode)
                    set("regionCode", GZLWrapper.getRegionCode() ?: "")
                    set("isPreload", "true")
                    set("isEagerInit", jsPipeline.getFeature("eagerInitJsFramework", false).toString())
                    set("isChannelSupportRawData", jsPipeline.getFeature("useRawDataChannel", false).toString())
                    set("globalConfig", GZLGlobalConfig.getGlobalConfigJs())
                }.parse()
            }
        }
    }

    /**
     * A new loadable is made on each call, so a later call reads the environment again instead of
     * reusing earlier values.
     */
    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> =
        listOf(createStaticConstantLoadable(jsPipeline))

}
