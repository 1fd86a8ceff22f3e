/*
 * Reports the mini app's current web view size in dip and the device performance level to the TUNI
 * layer. Width and height follow the same path: pick the activity type that matches the container
 * mode, read its webViewSize in pixels, then convert it through the application context.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerBaseActivity
import com.calverex.android.universal.base.TUNIExtraEnv

/**
 * 描述：拿去小程序窗口的宽高
 */
internal class TUNIExtraEnvImpl(private val miniApp: MiniApp?) : TUNIExtraEnv() {
    override fun getContentViewHeight(): Int {
        var activityHeight = 0
        // A null miniApp falls to the else branch, where the activity is null too, so the method
        // returns 0.
        if (miniApp != null && miniApp.isUseNewContainer) {
            val activity = miniApp.currentActivity
            var containerBaseActivity: GZLContainerBaseActivity? = null
            if (activity is GZLContainerBaseActivity) {
                containerBaseActivity = activity
            }
            // Returns 0 early, skipping conversion, when the current activity is not a container
            // activity or has no size yet.
            activityHeight = containerBaseActivity?.getWebViewSize()?.height ?: return 0
        } else {
            val activity = miniApp?.currentActivity
            var gzlBaseActivity: GZLBaseActivity? = null
            if (activity is GZLBaseActivity) {
                gzlBaseActivity = activity
            }
            // Same fallback for the old container: an activity that is not a GZLBaseActivity, or a
            // missing size, gives 0.
            activityHeight = gzlBaseActivity?.getWebViewSize()?.height ?: return 0
        }
        val context: Context = GZLMiniAppUtil.getAppContext()
        // Uses the application context for the conversion, so no activity reference is needed
        // here.
        return DPUtils.px2dip(context, activityHeight)
    }

    override fun getContentViewWidth(): Int {
        var activityWidth = 0
        if (miniApp != null && miniApp.isUseNewContainer) {
            val activity = miniApp.currentActivity
            var containerBaseActivity: GZLContainerBaseActivity? = null
            if (activity is GZLContainerBaseActivity) {
                containerBaseActivity = activity
            }
            activityWidth = containerBaseActivity?.getWebViewSize()?.width ?: return 0
        } else {
            val activity = miniApp?.currentActivity
            var gzlBaseActivity: GZLBaseActivity? = null
            if (activity is GZLBaseActivity) {
                gzlBaseActivity = activity
            }
            activityWidth = gzlBaseActivity?.getWebViewSize()?.width ?: return 0
        }
        val context: Context = GZLMiniAppUtil.getAppContext()
        return DPUtils.px2dip(context, activityWidth)
    }

    override fun getDeviceLevel(): String {
        // Exposes the level as its name string.
        return DeviceUtil.getLevel(GZLMiniAppUtil.getAppContext()).name
    }
}
