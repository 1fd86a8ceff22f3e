/*
 * Native empty-state card for home weather. The constructor inflates its layout, sets the card
 * background, resolves the welcome, location-hint, background and menu views, and loads the
 * background image. The text members and menu setters forward straight to those views, doing
 * nothing while a view is missing. The card height is forced to 148dp on phones and 180dp on pads,
 * both at construction and on the first non-null setLayoutParams call.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingTextView

/**
 * Describe:首页天气空状态
 *
 */

@SuppressLint("NewApi")
class ThingHomeWeatherEmptyNative : NativeCmpBaseContainer, IThingHomeWeatherEmpty {

    override val componentName: String
        get() = "weatherOriginEmpty"

    private var welcomeView: ThingTextView? = null
    private var homeLocationHintView: ThingTextView? = null
    private var backgroundView: ImageView? = null
    private var menuView: ImageView? = null

    /**
     * This is null until the last step of the constructor points it at this card.
     */
    override var view: View? = null

    /**
     * Guards the height override in setLayoutParams, so it is applied only to the first non-null
     * params.
     */
    private var cardHeightApplied = false

    override var welcomeText: CharSequence?
        get() = welcomeView?.text
        set(value) {
            welcomeView?.text = value
        }
    override var homeLocationHint: CharSequence?
        get() = homeLocationHintView?.text
        set(value) {
            homeLocationHintView?.text = value
        }

    private fun findViews() {
        welcomeView = findViewById(R.id.tv_welcome)
        homeLocationHintView = findViewById(R.id.location_hint)
        backgroundView = findViewById(R.id.im_background)
        menuView = findViewById(R.id.im_menu)
    }

    override fun setMenuResource(resId: Int) {
        this.menuView?.setImageResource(resId)
    }

    /**
     * Passing null clears any listener on the menu image.
     */
    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        this.menuView?.setOnClickListener(listener)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (!cardHeightApplied && params != null) {
            cardHeightApplied = true
            // The caller's params object is changed before the superclass stores it. For example,
            // a wrap_content height becomes 180dp in pixels on a pad.
            params.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
        }
        super.setLayoutParams(params)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_weather_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // Applies only if layout params already exist; otherwise setLayoutParams gives the first
        // ones this height: 148dp on phones, 180dp on pads.
        layoutParams?.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
        // The background image is fixed here, and no setter changes it afterward.
        backgroundView?.setImageResource(R.drawable.thing_home_weather_empty_background)
        // This is assigned last, once the layout, background and views are in place.
        view = this
    }
}
