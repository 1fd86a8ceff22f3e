/*
 * Shows a third-party entry made of an icon, a name and a badge, bound as sub-components B1 to B3,
 * and sizes itself from a feature bean looked up by component name. The view registers itself as
 * its own pre-draw listener. Before each draw it widens itself to a minimum width, applies equal
 * padding and sets a top margin. The setters write straight to the sub-views, and the badge
 * setters do nothing when B3 is not bound.
 */
package com.calverex.smart.uicomponents.thirdpartymultib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.widget.ThingBadge
import com.calverex.smart.widget.ThingGlideImageView
import com.calverex.smart.widget.ThingTextView

class ThingThirdPartyMultiBView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartyMultiBView {

    /**
     * Keys B1 to B3 tie these lateinit fields to sub-components. The icon and name setters assume
     * the fields are bound, while the badge code checks first.
     */
    @SubComponent(key = "B1")
    lateinit var  iconImageViewAlexa: ThingGlideImageView

    @SubComponent(key = "B2")
    lateinit var itemNameViewAlexa: ThingTextView

    @SubComponent(key = "B3")
    lateinit var  mBadge: ThingBadge

    override fun getComponentName(): String {
        return  COMPONENT_NAME
    }

    /**
     * Looked up on first use and cached. A null bean makes onPreDraw skip all sizing.
     */
    private val featureBean: ThirdPartyMultiBViewFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(getComponentName(), ThirdPartyMultiBViewFeatureBean::class.java)
    }

    override fun onPreDraw(): Boolean {
        featureBean?.also {

            // When AppUtil.isPad reports a tablet the pad minimum width is used, and otherwise the
            // regular minimum.
            val padMinWidth = if (AppUtil.isPad()) it.getPadMinWidth(context) else it.getMinWidth(context)

            // This step only widens the view. For example, a 120 px minimum against a 100 px
            // measured width sets the width to 120, while a 150 px measurement leaves the params
            // untouched.
            if (padMinWidth > measuredWidth) {
                val layoutParams = layoutParams ?: throw TypeCastException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.width = padMinWidth.toInt()
                // Assigning the params back applies the new width, because setLayoutParams asks
                // for a new layout.
                this.layoutParams = layoutParams
            }
            // The single padding value is truncated to whole pixels and used for all four sides.
            val pd = it.getPadding(context).toInt()
            setPadding(pd, pd, pd, pd)
            val lp = layoutParams
            // The top margin is applied only when the params support margins. Other params types
            // are left unchanged.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = it.getTopMargin(context).toInt()
            }
        }
        // Whether drawing goes ahead is decided by the base container's result.
        return super.onPreDraw()
    }

    companion object {
        const val COMPONENT_NAME = "thirdPartyMultiB"
    }

    init {
        ThingUiBizThemeConfig.themeBind(this);

        // Registering this view on its own tree makes onPreDraw run before each draw pass.
        viewTreeObserver.addOnPreDrawListener(this)

        // When B3 is already bound, the badge starts hidden and empty with full display. Otherwise
        // this setup is skipped.
        if (::mBadge.isInitialized){
            mBadge.setVisibility(View.GONE)
            mBadge.text = ""
            mBadge.setFullDisplay(true)
        }
    }

    override fun setBadgeName(badgeName: String) {
        if (!::mBadge.isInitialized) {
            return
        }

        // Setting a name also shows a hidden badge, so a later setBadgeName undoes an earlier
        // setShowBadge(false).
        if (mBadge!!.visibility ==  View.GONE) {
            mBadge!!.visibility = View.VISIBLE
        }
        mBadge!!.text = badgeName
    }

    override fun setIconImageViewAlexaBackgroundColor(color: Int) {
        iconImageViewAlexa.setBackgroundColor(color)
    }

    override fun setShowBadge(show: Boolean) {
        if (!::mBadge.isInitialized) {
            return
        }
        // A hidden badge uses GONE, so it takes no layout space.
        mBadge!!.visibility = if (show)  View.VISIBLE else View.GONE
    }

    override fun setIconImageViewAlexa(uriString: String) {
        // Glide loads the URI string into the icon view.
        Glide.with(iconImageViewAlexa).load(uriString).into(iconImageViewAlexa)
    }

    override fun setItemNameViewAlexa(itemName: String) {
        itemNameViewAlexa.text = itemName
    }

}
