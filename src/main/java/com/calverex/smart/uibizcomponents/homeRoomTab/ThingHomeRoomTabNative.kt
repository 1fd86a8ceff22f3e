/*
 * Native room tabs: the view inflates uibiz_home_room_tab, describes that layout's tab strip,
 * "more" action and mask to HomeRoomTabImpl, and exposes that impl as homeRoomTab. The view
 * getters search the view tree on every call, so they find nothing before the layout is inflated.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabContainer
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.homeRoomTab.bean.ThingHomeRoomTabFeatureBean
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView

/** The native room tabs: the tab strip, the "more" action and the fading mask of its layout. */
class ThingHomeRoomTabNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IHomeRoomTabContainer, IHomeRoomTabDescriber {

    override val componentName: String
        get() = ThingHomeRoomTab.COMPONENT_NAME

    /**
     * Built once per view with the fixed "default_iconfont" style.
     */
    override val featureBean = ThingHomeRoomTabFeatureBean().apply { iconfontStyle = "default_iconfont" }

    override val tabView: ThingTabs?
        get() = findViewById(R.id.tab)

    override val actionView: ThingTextView?
        get() = findViewById(R.id.more)

    override val maskView: View?
        get() = findViewById(R.id.mask)

    /**
     * Created by its initializer before the init block, so before inflation; setup waits until
     * init has inflated the layout.
     */
    private val impl = HomeRoomTabImpl(this)

    override val homeRoomTab: IThingHomeRoomTab
        get() = impl

    init {
        cardElevation = 0f
        inflate(context, R.layout.uibiz_home_room_tab, this)
        // Runs after inflate, so any lookup made through this describer during setup finds the
        // layout's views.
        impl.setup()
        // Cleared last, leaving the card with no background and no elevation.
        background = null
    }
}
