/*
 * Adapts a ThingHomeDeviceCard2 to IDeviceCardDescriber by handing out the card's own child views.
 * Callers can then style a grid card without knowing its layout. The feature bean is fetched from
 * UIConfigUtil by the card's component name on first use and kept afterwards.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * 网格卡片
 */
open class GridCardDescriber(private val card: ThingHomeDeviceCard2): IDeviceCardDescriber {
    override fun getComponentName() = card.componentName

    override fun getDeviceImageView() = card.deviceImageView

    override fun getDeviceNameView() = card.deviceNameView

    /**
     * These getters return null when the card has no deviceCenterStatusView; the status, room
     * name, divider and hide-tag views all come from it.
     */
    override fun getStatusView() = card.deviceCenterStatusView?.statusView

    override fun getRoomNameView() = card.deviceCenterStatusView?.roomNameView

    override fun getSwitchView() = card.switchView

    override fun getSwitchOnView() = card.openView

    override fun getSwitchOffView() = card.closeView

    override fun getSwitchCompatView() = card.switchCompact

    override fun getArrowView() = card.functionArrowView

    override fun getOfflineView() = card.offlineView

    override fun getGroupIconView() = card.groupIconView

    override fun getDividerView() = card.deviceCenterStatusView?.dividerView

    override fun getHideTagDividerView() = card.deviceCenterStatusView?.dividerViewfirst

    override fun getHideTagImagerView() = card.deviceCenterStatusView?.imvIsHide

    /**
     * This is resolved lazily on the first getFeatureBean call, then cached. The `!!` throws
     * NullPointerException if UIConfigUtil returns no bean for this component name.
     */
    private val feature: HomeDeviceGridCardFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(componentName, HomeDeviceGridCardFeatureBean::class.java)!! as HomeDeviceGridCardFeatureBean
    }

    override fun getFeatureBean(): HomeDeviceGridCardFeatureBean = feature
}
