/*
 * A container row that shows an icon, a name, an arrow and an optional badge; its children are
 * bound through SubComponent keys B1 to B4. At construction it binds the theme, registers itself
 * as a pre-draw listener, hides the badge and sets the arrow iconfont. Before each draw, onPreDraw
 * reads the template number and, for style 3 or style 2, applies padding, margin and height from
 * the lazily loaded feature bean. The interface setters push text, images, colours and badge state
 * into the children, and the badge setters do nothing when no badge was bound.
 */
package com.calverex.smart.uicomponents.thirdpartysingleb

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean
import com.calverex.smart.widget.ThingBadge
import com.calverex.smart.widget.ThingGlideImageView
import com.calverex.smart.widget.ThingTextView

class ThingThirdPartySingleBView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartySingleBView {

    /**
     * Loaded on first access using componentName; when it yields null, onPreDraw changes no layout
     * and the arrow iconfont gets a null style.
     */
    private val featureBean: ThirdPartySingleBViewFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(componentName, ThirdPartySingleBViewFeatureBean::class.java)
    }

    companion object {
        const val COMPONENT_NAME = "thirdPartySingleB"
    }

    /**
     * Only mBadge is checked with isInitialized; the other children are used directly, so they
     * must already be bound when init and the setters run.
     */
    @SubComponent(key = "B2")
    lateinit var itemNameViewAlexa: ThingTextView

    @SubComponent(key = "B4")
    lateinit var ivArrowIcon: ThingTextView

    @SubComponent(key = "B1")
    lateinit var iconImageViewAlexa: ThingGlideImageView

    @SubComponent(key = "B3")
    lateinit var mBadge: ThingBadge

    init {
        ThingUiBizThemeConfig.themeBind(this)
        // Makes onPreDraw run before every frame, so the template sizing is applied again each
        // time.
        viewTreeObserver.addOnPreDrawListener(this)
        // The badge sub-component is optional
        if (::mBadge.isInitialized) {
            // The badge starts hidden with empty text until setBadgeName or setShowBadge(true) is
            // called.
            mBadge.apply {
                visibility = View.GONE
                text = ""
                setFullDisplay(true)
            }
        }
        ivArrowIcon.setIconfont(
            featureBean?.iconfontStyle,
            "mine_cell_arrow_right_IC3_N4"
        )
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * For example, style 3 in pad landscape gives a height of 152dp, and 108dp otherwise. Style 2
     * changes the height to 90dp only in pad landscape. Any other template leaves the layout
     * untouched.
     */
    override fun onPreDraw(): Boolean {
        featureBean?.let {
            val templateNo: Int? =
                TemplateUtils.getTemplateNo(context, componentName)
            if (templateNo == UiBizComponentsStyle.STYLE_3.no) {
                val layoutParams = layoutParams
                // The top margin and the style 3 height are set only when the params support
                // margins; the padding below is applied either way.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams = layoutParams
                    marginLayoutParams.topMargin = it.getTopMargin(context).toInt()
                    if (ThingPadUtil.isPadLandScapeMode()) {
                        layoutParams.height = ThingThemeUtil.dp2px(context, 152f)
                    } else {
                        layoutParams.height = ThingThemeUtil.dp2px(context, 108f)
                    }
                }
                val params = layoutParams as ViewGroup.LayoutParams
                it.getPadding(context).toInt().let { padding ->
                    setPadding(
                        padding, padding, padding, padding
                    )
                }
                // Passes the same params object back so the parent lays the view out again with
                // the changed margin and height.
                setLayoutParams(params)
            }
            if (templateNo == UiBizComponentsStyle.STYLE_2.no) {
                val layoutParams = layoutParams as ViewGroup.LayoutParams
                it.getPadding(context).toInt().let { padding ->
                    setPadding(
                        padding, padding, padding, padding
                    )
                }
                if (ThingPadUtil.isPadLandScapeMode()) {
                    // Outside pad landscape, style 2 keeps whatever height the params already had.
                    layoutParams.height = ThingThemeUtil.dp2px(context, 90f)
                }
                setLayoutParams(layoutParams)
            }
        }
        return super.onPreDraw()
    }

    /**
     * Setting a name also makes a hidden badge visible; a later setShowBadge(false) hides it but
     * keeps the text.
     */
    override fun setBadgeName(badgeName: String) {
        if (!::mBadge.isInitialized) {
            return
        }
        mBadge.apply {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
            text = badgeName
        }
    }

    override fun setIconImageViewAlexaBackgroundColor(color: Int) {
        iconImageViewAlexa.setBackgroundColor(color)
    }

    override fun setShowBadge(show: Boolean) {
        if (!::mBadge.isInitialized) {
            return
        }
        mBadge.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setIconImageViewAlexa(uriString: String) {
        // Glide loads the URI string asynchronously, and the request is tied to the image view's
        // lifecycle.
        Glide.with(iconImageViewAlexa)
            .load(uriString).into(iconImageViewAlexa)
    }

    override fun setItemNameViewAlexa(itemName: String) {
        itemNameViewAlexa.text = itemName
    }

    /**
     * Both featureBean and the template lookup in onPreDraw use this name as their key.
     */
    override fun getComponentName(): String {
        return COMPONENT_NAME
    }
}
