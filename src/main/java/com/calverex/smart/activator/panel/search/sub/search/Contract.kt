/*
 * What the gateway sub-device search page shows for its presenter: each device added where it
 * lands, the count, that the search ran out of time with none (or failed), and a new search.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.graphics.Rect
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

interface Contract {
    interface View {
        fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)

        fun updateScanTotalCount(count: Int)

        fun showScanError()

        fun showScanFailureMsg(errMsg: String)

        fun startScanAgain()
    }
}
