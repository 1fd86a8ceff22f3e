/*
 * Builds a miniApp deep link for category-based single pairing, hands it to UrlRouter and reports
 * the outcome as a Boolean. The Target from ManualSinglePairResolver supplies the link mode, and
 * the category supplies the category code, the pid and the support5G flag.
 */
package com.calverex.smart.activator.ui.kit.singlepair

import android.content.Context
import android.net.Uri

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.api.router.UrlRouter

object ManualSinglePairRouter {
    private const val TAG = "ManualSinglePairRouter"
    private const val MINI_APP_SINGLE_PAIRING_UNIQUE_CODE = "entryfq02tfuq4v8cm"

    @JvmStatic
    fun open(
        context: Context,
        category: CategoryLevelThirdBean,
        target: ManualSinglePairResolver.Target
    ): Boolean {
        // True when the category has no Wi-Fi icon URL (null, empty or blank), and this value is
        // sent as the support5G parameter.
        val needHalfNextStep = category.display?.wifiIconUrl.isNullOrBlank()
        val uri = Uri.Builder()
            .scheme(UrlRouter.getScheme())
            .authority("miniApp")
            .appendQueryParameter("uniqueCode", MINI_APP_SINGLE_PAIRING_UNIQUE_CODE)
            .appendQueryParameter("mode", "categoryScan")
            .appendQueryParameter("linkMode", target.linkMode)
            .appendQueryParameter("categoryCode", category.category ?: "")
            .appendQueryParameter("pid", category.pid ?: "")
            .appendQueryParameter("support5G", needHalfNextStep.toString())
            .build()

        // An exception from logging or UrlRouter.execute is logged and turned into false. True
        // means execute returned without throwing.
        return runCatching {
            val url = uri.toString()
            logi("open: url=$url", TAG)
            UrlRouter.execute(context, url)
            true
        }.onFailure {
            loge("open failed: ${it.message}", TAG)
        }.getOrDefault(false)
    }
}
