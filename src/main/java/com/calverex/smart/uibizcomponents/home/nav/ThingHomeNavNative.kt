/*
 * Home navigation container for the layout that holds an icon and a name. It inflates that layout,
 * wraps a ThingHomeNavNativeDescriber of itself in a ThingHomeNavBean, sets the bean up and
 * exposes it as homeNav.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav

/**
 * 首页导航
 */
class ThingHomeNavNative
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {

    override val componentName: String
        get() = "homeNav"

    override val homeNav: IThingHomeNav
        get() = bean

    // The bean is created lazily, on its first use in init or on the first read of homeNav.
    private val bean: ThingHomeNavBean by lazy {
        ThingHomeNavBean(ThingHomeNavNativeDescriber(this))
    }

    init {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        // Inflating must come before setup, because the describer finds its views in this
        // container and caches the result.
        inflate(context, R.layout.uibiz_home_nav, this)
        bean.setup()
        background = null
    }
}
