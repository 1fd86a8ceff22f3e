/*
 * Describes the second home navigation layout to its bean. Only the name text view is looked up in
 * the owning ThingHomeNavNative2, and no icon view is offered.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.widget.ThingTextView

class NewHomeNavNativeDescriber(private val native: ThingHomeNavNative2) : IHomeNavDescriber {

    private val feature: HomeNavFeatureBean by lazy { createFeatureBean() }

    /**
     * This is resolved on first read and then cached. It is null if the inflated layout has no
     * view with this id.
     */
    private val name: ThingTextView? by lazy {
        native.findViewById(R.id.name)
    }

    override val componentName: String
        get() = "homeNav"

    override val featureBean: HomeNavFeatureBean
        get() = feature

    override val nameView: ThingTextView?
        get() = name

    override val iconView: ThingTextView?
        get() = null
}
