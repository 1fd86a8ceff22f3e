/*
 * Describes one room tab layout to its implementation: its nullable tab, action and mask views,
 * its component name and its features.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab.api

import android.view.View
import com.calverex.smart.uibizcomponents.homeRoomTab.bean.ThingHomeRoomTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView

/** The views and features of one room tab layout. */
interface IHomeRoomTabDescriber {
    val tabView: ThingTabs?

    val actionView: ThingTextView?

    val maskView: View?

    val componentName: String

    /**
     * Non-null, unlike the views: every layout must supply features.
     */
    val featureBean: ThingHomeRoomTabFeatureBean
}
