/*
 * A home-page device card view built on the base container. Its sub-views (icon, name, group icon,
 * open and close buttons, status, arrow, switch, offline text) are nullable fields tagged with
 * sub-component keys, and every init step uses safe calls, so an absent view is skipped.
 * Construction binds the theme, then initialises the UI bean from the context. After that it
 * styles the sub-views and registers a pre-draw hook. Before each draw, that hook applies a
 * minimum width taken from the bean's grid feature settings.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * <h1>首页设备卡片</h1>
 */
class ThingHomeDeviceCard2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeDeviceCard {

    override fun getComponentName() = COMPONENT_NAME

    /**
     * 设备图标控件
     */
    @SubComponent(key = "A")
    internal var deviceImageView: ThingImageView? = null

    /**
     * 设备名称控件
     */
    @SubComponent(key = "C")
    internal var deviceNameView: ThingTextView? = null

    /**
     * 群组图标控件
     */
    @SubComponent(key = "D")
    internal var groupIconView: ThingTextView? = null

    /**
     * 开开关控件
     */
    @SubComponent(key = "J")
    internal var openView: ThingTextView? = null

    /**
     * 关开关控件
     */
    @SubComponent(key = "K")
    internal var closeView: ThingTextView? = null

    /**
     * 状态文字显示器控件
     */
    @SubComponent(key = "E")
    internal var deviceCenterStatusView: DeviceStatusView? = null

    /**
     * 功能进入箭头控件
     */
    @SubComponent(key = "G")
    internal var functionArrowView: ThingTextView? = null

    /**
     * 开关控件
     */
    @SubComponent(key = "B")
    internal var switchView: ThingTextView? = null

    /**
     * 设备离线文字显示器控件
     */
    @SubComponent(key = "I")
    internal var offlineView: ThingTextView? = null

    @SubComponent(key = "N")
    internal var switchCompact: ThingImageView? = null

    /**
     * The bean gets a GridCardDescriber wrapping this card. It is declared above the init block,
     * so it already exists when init calls initial on it.
     */
    private val uiBean = ThingHomeDeviceCardUIBean(GridCardDescriber(this))

    override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

    /**
     * Delegates to the two-argument getViewByCode, with this card as the root to search from.
     */
    override fun getViewByCode(name: String): View? = getViewByCode(this, name)

    init {
        ThingUiBizThemeConfig.themeBind(this)
        uiBean.initial(context)

        deviceCenterStatusView?.apply {
            visibility = VISIBLE
            // Reads statusAlign from the feature bean, so this step must stay after
            // uiBean.initial.
            setStatusViewStatusAlign(uiBean.featureBean.statusAlign)
        }

        groupIconView?.apply {
            val lp = layoutParams as ViewGroup.LayoutParams
            // Only a positive, fixed height is copied to the width, making the icon square; for
            // example, a height of 48 gives a width of 48. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // are negative, so they leave the width unchanged.
            if (lp.height > 0) {
                lp.width = lp.height
            }
            // Assigning layoutParams back requests a new layout, so the changed width is applied.
            layoutParams = lp
        }

        //扩大箭头控件的点击事件
        expandViewClickArea(functionArrowView)

        openView?.gravity = Gravity.CENTER
        closeView?.gravity = Gravity.CENTER

        // Registers this card as its own pre-draw listener, so onPreDraw below runs before every
        // frame the card draws.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onPreDraw(): Boolean {
        // Re-applies the minimum width on every pass, using the current feature bean.
        adjustMinWidth(this, uiBean.featureBean as HomeDeviceGridCardFeatureBean)
        // The returned value decides whether the pending draw goes ahead; false cancels that
        // frame.
        return super.onPreDraw()
    }

    companion object {
        /**
         * Returned by getComponentName. USmallDeviceCard passes the same string to its base.
         */
        const val COMPONENT_NAME = "homeDeviceCard"
    }
}
