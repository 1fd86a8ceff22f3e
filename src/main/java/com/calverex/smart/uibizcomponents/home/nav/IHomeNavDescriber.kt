package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.widget.ThingTextView

/** The views and features of one home title layout. */
interface IHomeNavDescriber {
    val componentName: String

    val featureBean: HomeNavFeatureBean

    val iconView: ThingTextView?

    val nameView: ThingTextView?

    /** A native layout's features: the app's default icon font. */
    fun createFeatureBean(): HomeNavFeatureBean = HomeNavFeatureBean().apply { iconfontStyle = "default_iconfont" }
}
