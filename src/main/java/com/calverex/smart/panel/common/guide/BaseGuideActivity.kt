/*
 * Base for guide screens: reads a pid from the launching intent and reports it in statistics
 * events when the activity starts and when it is destroyed.
 */
package com.calverex.smart.panel.common.guide

import androidx.appcompat.app.AppCompatActivity
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.panel.common.stat.statService

abstract class BaseGuideActivity : AppCompatActivity() {
    /**
     * Resolved once on first use; if the extra is absent, the value is an empty string.
     */
    val pid: String by lazy { intent.getStringExtra(EXTRA_PID).orEmpty() }

    /**
     * Returns the safe-area size only when the large-screen helper says to show as a normal pad,
     * otherwise null.
     */
    fun calculatePanelWidth(): IntArray? {
        return if (LargeScreen.showAsNormalPad(this)) {
            LargeScreen.getSafeAreaSize(this)
        } else {
            null
        }
    }

    companion object {
        const val EXTRA_PID = "pid"
    }

    override fun onStart() {
        super.onStart()
        // 均只上报PID
        statService?.event(
            "thing_bSattzapjruDEvQg7Ta7wj4nnkxlzFgZ",
            mapOf("pid" to pid)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // 均上报PID
        statService?.event(
            "thing_6QcAWPL0hjbsGaJaFJFMLdZxo6DS0dt6",
            mapOf("pid" to pid)
        )
    }
}
