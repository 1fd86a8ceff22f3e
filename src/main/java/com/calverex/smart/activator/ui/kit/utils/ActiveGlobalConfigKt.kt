/*
 * Named ActiveGlobalConfigKt so Java callers reach these top-level functions through that class.
 * They build the Wi-Fi input hint with a tappable router help link. They also forward
 * common-service and domain queries to the user aggregation plugin.
 */
@file:JvmName("ActiveGlobalConfigKt")

package com.calverex.smart.activator.ui.kit.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme

/**
 * Resolved from PluginManager on first use and reused by both forwarding functions.
 */
private val mUserAggregationPlugin: IThingUserAggregationPlugin by lazy {
    PluginManager.service(IThingUserAggregationPlugin::class.java)
}

fun getWifiGuideContent(): SpannableString {
    val content = getString(R.string.activator_wifi_input_des)
    val helpString = getString(R.string.config_wifi_set_router_help)
    val completeStrSpan = "$content $helpString"
    // 帮助的起始位置
    val start = content.length
    val spannableString = SpannableString("${completeStrSpan.trim()} ")
    val pawnClickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Tapping fetches the help URLs through CommonServiceManager and opens their
            // router_help entry with the application context.
            CommonServiceManager.getHelpUrl {
                CommonServiceManager.jumpHelp(ThingSdk.getApplication(), it.router_help)
            }
        }

        // The link is drawn in theme colour m4 with no underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.M4
            ds.isUnderlineText = false
        }
    }
    // The span runs from the end of content up to the trailing space. For example, content of 11
    // chars and help "Help" give a 17-char string, and the span covers 11..16, which is " Help".
    spannableString.setSpan(
        pawnClickSpan,
        start,
        spannableString.length - 1,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spannableString
}

/**
 * 获取通用服务配置
 *
 * @param callback
 */
fun getCommonServices(callback: ICommonConfigCallback) {
    return mUserAggregationPlugin.userCommonManager.getCommonServices(callback)
}

/**
 * 根据业务码和业务键查询域名
 *
 * @param bizCode
 * @param bizKey
 * @param callback
 */
fun queryDomainByBizCodeAndKey(
    bizCode: String,
    bizKey: String,
    callback: IQurryDomainCallback
) {
    return mUserAggregationPlugin.userDomainManager.queryDomainByBizCodeAndKey(
        bizCode,
        bizKey,
        callback
    )
}
