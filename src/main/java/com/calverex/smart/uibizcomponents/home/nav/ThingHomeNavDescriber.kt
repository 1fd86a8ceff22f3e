/*
 * Bridges ThingHomeNav and its bean. It hands out the container's sub-component views and a
 * feature bean that is looked up by component name on first use.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTextView

class ThingHomeNavDescriber(private val homeNav: ThingHomeNav) : IHomeNavDescriber {

    private val feature: HomeNavFeatureBean by lazy {
        // The !! throws on first access if the lookup returns no feature config for homeNav.
        UIConfigUtil.getFeatureBean(componentName, HomeNavFeatureBean::class.java)!!
    }

    override val componentName: String
        get() = ThingHomeNav.COMPONENT_NAME

    override val featureBean: HomeNavFeatureBean
        get() = feature

    override val iconView: ThingTextView?
        get() = homeNav.arrowIconView

    override val nameView: ThingTextView?
        get() = homeNav.homeNameView

}
