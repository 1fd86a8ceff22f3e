/*
 * Home navigation container whose sub-components keyed A and B are a home-name text view and an
 * arrow icon view. Its IThingHomeNav behaviour lives in a lazily built ThingHomeNavBean. That bean
 * reaches the two views only through a ThingHomeNavDescriber that wraps this container.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.widget.ThingTextView

class ThingHomeNav @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {

    companion object {
        const val COMPONENT_NAME: String = "homeNav"
    }

    @SubComponent(key = "A")
    var homeNameView: ThingTextView? = null
        private set

    @SubComponent(key = "B")
    var arrowIconView: ThingTextView? = null
        private set

    private val bean: ThingHomeNavBean by lazy {
        ThingHomeNavBean(ThingHomeNavDescriber(this))
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    override val homeNav: IThingHomeNav
        get() = bean

    /**
     * Theme binding runs before bean.setup(), and setup forces the lazy bean to be built. The
     * arrow icon is therefore styled during construction, but only if arrowIconView is non-null at
     * that point.
     */
    init {
        ThingUiBizThemeConfig.themeBind<ThingHomeNav>(this)
        bean.setup()
    }
}
