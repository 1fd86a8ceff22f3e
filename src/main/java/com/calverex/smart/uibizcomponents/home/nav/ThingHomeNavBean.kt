/*
 * Implements IThingHomeNav over views supplied by the describer. The name is read from and written
 * to the name view, and setup draws the arrow icon; a null view turns each call into a no-op.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class ThingHomeNavBean(val describer: IHomeNavDescriber) : IThingHomeNav {
    override fun getHomeName(): CharSequence? {
        return describer.nameView?.text
    }

    override fun setHomeName(name: CharSequence?) {
        describer.nameView?.text = name
    }

    fun setup() {
        describer.iconView?.setIconfont(describer.featureBean.iconfontStyle, "input_arrow_down_IC3_N4")
    }
}
