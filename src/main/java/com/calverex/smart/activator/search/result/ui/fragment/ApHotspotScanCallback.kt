/*
 * Moves a loading fragment onward once an AP hotspot scan ends. A timeout, an error, or a
 * successful scan with no prefix-matched hotspot all navigate to the search-failure page, passing
 * along the fragment's current arguments. A successful scan with at least one match hands off to
 * the presenter's home Wi-Fi password path instead.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.ApHotspotScanUtil
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

/**
 *
 * AP热点扫描回调
 *
 */
class ApHotspotScanCallback(private val fragment: SearchLoadingFragment) : ApHotspotScanUtil.Callback {

    override fun onTimeout() {
        logi("ApHotspotScan onTimeout")
        // Navigates only while the fragment is added and not detached, so a callback that arrives
        // after the fragment has left does nothing.
        if (fragment.isAdded && !fragment.isDetached) {
            fragment.nav().navigateAction(
                R.id.action_loading_to_search_failure,
                fragment.arguments,
                500L
            )
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        logw("ApHotspotScan onError: $errorCode , $errorMessage")
        if (fragment.isAdded && !fragment.isDetached) {
            fragment.nav().navigateAction(
                R.id.action_loading_to_search_failure,
                fragment.arguments,
                500L
            )
        }
    }

    override fun onSuccess(prefixMatched: List<ThingActiveWifiInfoBean>, raw: List<WifiScanBean>) {
        // Returns before logging when the fragment is not added; the match path relies on this
        // check alone, while the failure path also checks for detachment.
        if (!fragment.isAdded) {
            return
        }
        logi("ApHotspotScan onSuccess: prefixMatched =$prefixMatched, raw size=${raw.size}")
        // A single prefix-matched hotspot is enough to proceed; the raw results are used only for
        // their size in the log.
        if (prefixMatched.isNotEmpty()) {
            fragment.presenter.navigateGuidePageToHomeWifiPassword()
        } else {
            if (fragment.isAdded && !fragment.isDetached) {
                fragment.nav().navigateAction(
                    R.id.action_loading_to_search_failure,
                    fragment.arguments,
                    500L
                )
            }
        }
    }
}
