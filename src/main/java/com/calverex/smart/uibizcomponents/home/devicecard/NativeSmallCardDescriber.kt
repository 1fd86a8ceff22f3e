/*
 * Describes a native small card view with a grid-card feature bean built in code rather than read
 * from config. The bean carries theme colours for the offline, switch-on and switch-off states, an
 * iconfont style, and minimum widths.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.utils.ThingColorUtils

class NativeSmallCardDescriber(private val nativeCard: View) : AbstractNativeCardDescriber(nativeCard) {

    /**
     * The bean is built on the first getFeatureBean call, so nativeCard.context is read only then.
     * That same instance is returned on every later call.
     */
    private val feature: HomeDeviceGridCardFeatureBean by lazy {
        val featureBean = HomeDeviceGridCardFeatureBean()
        featureBean.bleOfflineColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(B3.N4)"))
        featureBean.switchOpenColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(M3)"))
        featureBean.switchCloseColor = ColorUtil.valueOf(ThingColorUtils.getColor("@Color(B3.N6)"))
        featureBean.iconfontStyle = "default_iconfont"

        //小卡片宽度
        featureBean.padMinWidth = ThingThemeUtil.dp2px(nativeCard.context, 228F)
        // Both widths are converted from dp with the view's context, so their pixel values depend
        // on the device's screen density.
        featureBean.minWidth = ThingThemeUtil.dp2px(nativeCard.context, 121F)
        featureBean
    }

    override fun getFeatureBean(): HomeDeviceGridCardFeatureBean = feature
}
