/*
 * Describes the icon-and-name home navigation layout to its bean. It looks up both text views in
 * the owning ThingHomeNavNative.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.widget.ThingTextView

class ThingHomeNavNativeDescriber(private val native: ThingHomeNavNative) : IHomeNavDescriber {

    private val feature: HomeNavFeatureBean by lazy { createFeatureBean() }

    /**
     * Both views are resolved on first read and then cached. Each is null if the layout lacks the
     * id, so reading them before the owner inflates its layout would cache null.
     */
    private val icon: ThingTextView? by lazy {
        native.findViewById(R.id.icon)
    }

    private val name: ThingTextView? by lazy {
        native.findViewById(R.id.name)
    }

    override val componentName: String
        get() = "homeNav"

    override val featureBean: HomeNavFeatureBean
        get() = feature

    override val iconView: ThingTextView?
        get() = icon

    override val nameView: ThingTextView?
        get() = name
}
