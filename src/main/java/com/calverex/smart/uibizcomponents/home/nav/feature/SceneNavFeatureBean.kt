/*
 * Navigation-mode settings for the home page, filled from JSON, where the background colour
 * arrives as a string and is turned into a colour int on each read.
 */
package com.calverex.smart.uibizcomponents.home.nav.feature

import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.utils.ThingColorUtils

/**
 * 主页面导航模式模型
 *
 * @constructor Create empty Nav feature bean
 */
class SceneNavFeatureBean: FeatureBaseBean() {
    /**
     * 图标名字空间
     */
    var iconStyle: Int? = null

    @JSONField(name = "backgroundColor")
    var backgroundColorStr: String? = null

    /**
     * Recomputed from backgroundColorStr on every get and never cached, so a new string takes
     * effect at once.
     */
    val backgroundColor: Int
        get() = ThingColorUtils.getColor(backgroundColorStr)

    /**
     * 自定画皮开关
     */
    var skinSwitch: Int? = null
}
