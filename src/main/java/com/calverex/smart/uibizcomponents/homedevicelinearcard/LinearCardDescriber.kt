/*
 * Adapts a ThingHomeDeviceLinearCard to ILargeDeviceCardDescriber by handing out the card's
 * sub-component views, some under other names: the hide tag divider is dividerViewfirst, the
 * switch off view is closeView and the switch on view is openView. Each getter reads the card
 * field at call time, so a view set on the card later is returned too.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.view.View
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

internal class LinearCardDescriber(private val cardView: ThingHomeDeviceLinearCard) : ILargeDeviceCardDescriber {
    /**
     * The feature bean is looked up by the card's component name on first use; if UIConfigUtil
     * returns null the !! throws, and the cast throws for any type other than
     * HomeDeviceLinearCardFeatureBean.
     */
    private val feature by lazy {
        val featureBean = UIConfigUtil.getFeatureBean(cardView.componentName, HomeDeviceLinearCardFeatureBean::class.java)!!
        featureBean as HomeDeviceLinearCardFeatureBean
    }
    /**
     * The linear card has no arrow view, so callers always get null.
     */
    override fun getArrowView(): ThingTextView? {
        return null
    }

    override fun getComponentName(): String? {
        return cardView.componentName
    }

    override fun getDevFuncRecyclerView() = cardView.devFuncRecyclerView
    override fun getDevFuncTextView() = cardView.devFuncTextView


    override fun getDeviceImageView() = cardView.deviceImageView
    override fun getDeviceNameView() = cardView.deviceNameView
    override fun getDividerView() = cardView.dividerView
    override fun getFeatureBean(): HomeDeviceCardFeatureBean = feature

    override fun getGroupIconView() = cardView.groupIconView
    override fun getHideTagDividerView(): ThingTextView? {
        return cardView.dividerViewfirst
    }

    override fun getHideTagImagerView(): ThingImageView? {
        return cardView.imvIsHide
    }

    override fun getOfflineView() = cardView.offlineView

    override fun getRecommendView() = cardView.recommendSceneView

    override fun getRoomNameView() = cardView.roomNameView

    /**
     * This exposes vStatusHelperView; vBaseLine on the card has no getter here.
     */
    override fun getStatusHelperView(): View? {
        return cardView.vStatusHelperView
    }

    override fun getStatusView():ThingTextView? {
        return cardView.statusView
    }

    override fun getSwitchCompatView():ThingImageView? {
        return cardView.switchCompatView
    }

    override fun getSwitchOffView():ThingTextView? {
        return cardView.closeView
    }

    override fun getSwitchOnView() = cardView.openView

    override fun getSwitchView():ThingTextView? {
        return cardView.switchView
    }
}
