/*
 * The host app's environment for the mini-app container: its application, language, version, time
 * zone, country, debug build and tablet layout, read from the app and the device, and the remote
 * configuration's values that the container's rules read.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PadUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvAdapter
import java.util.Locale
import java.util.TimeZone

class EnvSettingAdapter : IEnvAdapter {
    override fun getApplication(): Application = MicroContext.getApplication()

    /** The remote configuration's value of the key under the path, as text; null without one. */
    override fun getConfigCenterJson(configPath: String, key: String): String? =
        MicroContext.findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
            ?.path(configPath)?.valueString(key, null)

    override fun getLang(context: Context?): String = Locale.getDefault().language

    override fun getAppVersionName(context: Context?): String {
        val app = context ?: getApplication()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }

    override fun getTimeZone(): String = TimeZone.getDefault().id

    override fun getCountryCode(context: Context?, defaultCode: String?): String? =
        Locale.getDefault().country.ifEmpty { defaultCode }

    override fun getRegionCode(): String? = Locale.getDefault().country.ifEmpty { null }

    override fun isAppDebug(): Boolean = getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun isDebugOpen(): Boolean = isAppDebug()

    override fun isPad(): Boolean = PadUtil.isPad()

    override fun showAsNormalPad(context: Context): Boolean = isPad()

    override fun openHelpCenter(context: Context, miniAppId: String?) {}

    override fun openPanelHelpCenter(context: Context, devId: String?, panelName: String?) {}
}
