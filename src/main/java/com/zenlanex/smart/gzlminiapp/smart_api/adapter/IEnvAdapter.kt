/*
 * Declares the environment calls that GZLWrapper forwards unchanged to MiniAppConfig's envAdapter.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

/** The host app's environment: application, language, region, build type and help pages. */
interface IEnvAdapter {
    fun getApplication(): Application

    fun getConfigCenterJson(configPath: String, key: String): String?

    fun getLang(context: Context?): String

    fun getAppVersionName(context: Context?): String

    fun getTimeZone(): String

    /**
     * The result is nullable. EnvSettingAdapter returns defaultCode when the locale has no
     * country, so a null defaultCode can come back.
     */
    fun getCountryCode(context: Context?, defaultCode: String?): String?

    fun getRegionCode(): String?

    fun isAppDebug(): Boolean

    fun isDebugOpen(): Boolean

    fun isPad(): Boolean

    fun showAsNormalPad(context: Context): Boolean

    fun openHelpCenter(context: Context, miniAppId: String?)

    fun openPanelHelpCenter(context: Context, devId: String?, panelName: String?)
}
