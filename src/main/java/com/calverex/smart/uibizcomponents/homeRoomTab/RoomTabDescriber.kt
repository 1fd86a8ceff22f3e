/*
 * Exposes ThingHomeRoomTab's sub-component fields to HomeRoomTabImpl through the describer
 * interface. Each field is read on every access, so a later reassignment is seen. It also supplies
 * the component's style bean from UIConfigUtil.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.view.View
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.bean.ThingHomeRoomTabFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView

class RoomTabDescriber(private val roomTab: ThingHomeRoomTab) : IHomeRoomTabDescriber {
    override val tabView: ThingTabs?
        get() = roomTab.mTab

    override val actionView: ThingTextView?
        get() = roomTab.mMoreIcon

    override val maskView: View?
        get() = roomTab.mView

    override val componentName: String
        get() = ThingHomeRoomTab.COMPONENT_NAME

    /**
     * The bean is looked up once on first read and then cached; the !! throws if no bean comes
     * back for the component name.
     */
    override val featureBean: ThingHomeRoomTabFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(componentName, ThingHomeRoomTabFeatureBean::class.java)!! as ThingHomeRoomTabFeatureBean
    }
}
