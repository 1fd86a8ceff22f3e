/*
 * Works out which supported app types apply on this device, and checks and requests the
 * notification-listener access that lets this app read notifications. getLocalSupportAppList
 * hashes every installed package name with Constant.md5 and compares the hashes against fixed hash
 * lists, so plain package names are never matched directly. isNotificationGranted and
 * isNotificationListenerEnabled answer the same question from two sources: the raw secure setting,
 * or NotificationManagerCompat. openNotificationSettingPage tries the standard settings action
 * first and falls back to an explicit Settings component.
 */
package com.calverex.smart.messagepush.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.messagepush.impl.AppPackage
import kotlin.jvm.JvmStatic

object NotifyUtils {
    private const val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"

    /**
     * Fixed hash strings, each compared against Constant.md5 of installed package names; a match
     * on any one of them adds MMS to the result.
     */
    fun getMMSPackage(): ArrayList<String> {
        return arrayListOf(
                "cf3cf72bd8e53b0db7ddb0a6f2208af9",
                "9e9f718426c8160a82e6cf57c13dcb02",
                "d099d2b9c2a0c7d6f50cb94e8e843b0a",
                "aaed70f821bff7a357b85a8139897f6e"
        )
    }

    /**
     * 获取本地支持的app的列表
     */
    @JvmStatic
    fun getLocalSupportAppList(context: Context): List<Int> {
        // Result order: PHONE if the device has telephony, then MMS at most once, then each other
        // matching AppPackage type, then Order at the end.
        val list = mutableListOf<Int>()
        try {
            if (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) list.add(AppPackage.PHONE.type)
            // Blank package names map to "" rather than being dropped, since mapNotNull only skips
            // null. If the package manager or its list is null, the function returns an empty
            // list, and a PHONE entry added above is lost.
            val pkgList =
                (context.packageManager?.getInstalledPackages(0))?.asSequence()?.mapNotNull {
                    val packInfoName = it.packageName
                    val isNullOrEmpty = packInfoName?.isNotBlank()
                    if (isNullOrEmpty == true) Constant.md5(packInfoName) else ""
                }
                    ?.toList()
                    ?: return emptyList()
            // The break keeps MMS to a single entry. For example, if two installed packages hash
            // to the first and third values, MMS is still added once.
            for (pack in getMMSPackage()) {
                if (pkgList.contains(pack)) {
                    list.add(AppPackage.MMS.type)
                    break
                }
            }
            // AppPackage.packageName is compared with hashed names, so it must hold the hashed
            // form. The contains check keeps out types already added, such as PHONE or MMS.
            AppPackage.values().forEach {
                if (pkgList.contains(it.packageName) && !list.contains(it.type)) {
                    list.add(it.type)
                }
            }
            // Order is added whenever no exception occurred before this point, even when no
            // installed app matched.
            list.add(AppPackage.Order.type)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // If NameNotFoundException is thrown, whatever was collected so far is returned.
        return list
    }

    /**
     * 检查应用通知监听权限
     */
    @JvmStatic
    fun isNotificationGranted(context: Context): Boolean {
        val pkgName = context.packageName
        // The setting holds flattened component names joined by ':'. For example "a.b/.Svc:c.d/.X"
        // splits into two entries, and the result is true if either entry's package equals ours.
        val flat: String? = Settings.Secure.getString(
            context.contentResolver,
            ENABLED_NOTIFICATION_LISTENERS
        )
        if (!TextUtils.isEmpty(flat)) {
            val names = flat!!.split(":".toRegex()).toTypedArray()
            for (i in names.indices) {
                // Malformed entries unflatten to null and are skipped rather than failing the
                // check.
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isNotificationListenerEnabled(): Boolean {
        val packageNames: Set<String> =
            NotificationManagerCompat.getEnabledListenerPackages(MicroContext.getApplication())
        return packageNames.contains(MicroContext.getApplication().packageName)
    }

    /**
     * 跳转到权限设置界面
     */
    @JvmStatic
    fun openNotificationSettingPage(context: Activity, requestCode: Int): Boolean {
        // The result of the settings screen comes back through the Activity's onActivityResult
        // with requestCode. Returns false only if both launch attempts throw.
        return try {
            // Google 原生
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            context.startActivityForResult(
                intent,
                requestCode
            )
            true
        } catch (e: Exception) {
            // The fallback opens the Settings activity explicitly and asks it for the
            // NotificationAccessSettings fragment through the ":settings:show_fragment" extra.
            try {
                val intent = Intent()
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                intent.component = cn
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                context.startActivityForResult(
                    intent,
                    requestCode
                )
                true
            } catch (e1: Exception) {
                false
            }
        }
    }
}
