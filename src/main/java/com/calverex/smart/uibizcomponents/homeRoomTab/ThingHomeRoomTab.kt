/*
 * Provides the home room tab view container, whose sub-component fields are tagged with keys. Its
 * behavior lives in a HomeRoomTabImpl built over a RoomTabDescriber of this same view. During
 * construction it binds the theme and then runs setup on that impl, which reads the three fields
 * through the describer.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabContainer
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView
import kotlin.jvm.JvmOverloads

class ThingHomeRoomTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeRoomTabContainer {

    override fun getComponentName(): String = COMPONENT_NAME

    private val impl by lazy {
        HomeRoomTabImpl(RoomTabDescriber(this))
    }

    override val homeRoomTab: IThingHomeRoomTab
        get() = impl

    @SubComponent(key="A")
    var mTab: ThingTabs? = null

    /**
     * Because this field is lateinit, reading it before assignment throws, and setup reads it
     * through actionView during init.
     */
    @SubComponent(key="B")
    lateinit var mMoreIcon: ThingTextView

    @SubComponent(key="C")
    var mView: View? = null

    init {
        ThingUiBizThemeConfig.themeBind(this)
        impl.setup()
    }


    companion object {
        const val COMPONENT_NAME = "homeRoomTab"
    }

}
