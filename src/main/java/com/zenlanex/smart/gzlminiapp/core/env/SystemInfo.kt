/*
 * The app and system as a mini app's pages see them (gzlConstant.systemInfo): the app's language,
 * name, version and time zone and the user's country (from the host's environment adapter), the
 * system's version and the device's brand, and the theme ("dark" or "light": the app's, or the one
 * a mini app chose, GZLConstantEnv.getSystemInfo). The app's
 * icon and image host are the host's to give; none is known here, so both are empty. Written from
 * its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.env

import android.content.Context
import android.os.Build
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class SystemInfo @JvmOverloads constructor(context: Context, dark: Boolean = MiniAppThemeUtil.isAppCurrentDark()) {
    val language: String? = GZLWrapper.getLang(context)
    val systemVersion: String? = Build.VERSION.RELEASE
    val brand: String? = Build.BRAND
    val theme: String? = if (dark) "dark" else "light"
    val appName: String? = context.applicationInfo.loadLabel(context.packageManager).toString()
    val appVersion: String? = GZLWrapper.getAppVersionName(context)
    val appIcon: String? = ""
    val timeZone: String? = GZLWrapper.getTimeZone()
    val countryCode: String? = GZLWrapper.getCountryCode(context, null)
    val imageUrl: String? = ""
}
