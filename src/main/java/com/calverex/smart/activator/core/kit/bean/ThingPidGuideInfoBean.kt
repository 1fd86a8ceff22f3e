/*
 * The pairing guide of a product (pid): the guide pages its device shows before pairing.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ThingPidGuideInfoBean : Serializable {
    /** The guide's steps; a product without any has no guide. */
    var guideInfo: List<GuideListItemBean> = emptyList()
}
