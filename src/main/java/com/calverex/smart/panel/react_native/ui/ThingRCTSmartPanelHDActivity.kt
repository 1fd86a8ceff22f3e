/*
 * The React Native device panel page on a pad (the camera's pad panel extends it): the panel of
 * ThingRCTSmartPanelActivity in a root (id thing_activity_rn_pad_root) as wide as a 9:16 picture of the screen's
 * height, centred by the root's side padding; while open it hears the panels' orientation event
 * (PanelOrientationEventModel) on the SDK's event bus, for the page to turn its layout.
 */
package com.calverex.smart.panel.react_native.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.react_native.R
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.base.event.PanelOrientationEventModel
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil
import com.calverex.smart.sdk.ThingSdk

open class ThingRCTSmartPanelHDActivity : ThingRCTSmartPanelActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padRoot = FrameLayout(this).apply { id = R.id.thing_activity_rn_pad_root }
        (thingReactRootView.parent as? ViewGroup)?.removeView(thingReactRootView)
        padRoot.addView(thingReactRootView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(padRoot)
        PanelProfileUtil.getDisplayMetrics(this)?.let { metrics ->
            val side = maxOf(0, (metrics.widthPixels - metrics.heightPixels * 9 / 16) / 2)
            padRoot.setPadding(side, 0, side, 0)
        }
        ThingSdk.getEventBus().register(this)
    }

    open fun onEvent(event: PanelOrientationEventModel) {
        L.i(TAG, "panel orientation ${event.orientation}")
    }

    override fun onDestroy() {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ThingRCTSmartPanelHDActivity"
    }
}
