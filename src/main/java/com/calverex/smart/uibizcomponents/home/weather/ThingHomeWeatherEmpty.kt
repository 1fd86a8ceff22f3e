/*
 * A home weather placeholder with a welcome text, a location hint, a fixed background image and a
 * menu button, each bound by SubComponent key. The text properties read and write their views
 * directly and return null when no view is bound. The menu calls pass straight to the menu image.
 * Theme binding runs first in init, and then the background image is set.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingHomeWeatherEmpty @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeatherEmpty {

    override fun getComponentName() = COMPONENT_NAME

    /**
     * Has no initializer, so the assignment at the end of init is what gives it a value.
     */
    override var view: View?

    @SubComponent(key = "A")
    internal var welcomeView: ThingTextView? = null
    override var welcomeText: CharSequence?
        get() = welcomeView?.text
        set(value) {
            welcomeView?.text = value
        }


    // 首页定位提醒
    @SubComponent(key = "B")
    internal var homeLocationHintView: ThingTextView? = null
    override var homeLocationHint: CharSequence?
        get() = homeLocationHintView?.text
        set(value) {
            homeLocationHintView?.text = value
        }

    @SubComponent(key = "C")
    internal var backgroundView: ThingImageView? = null

    @SubComponent(key = "D")
    internal var menuView: ThingImageView? = null
    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        // Passing null clears the menu click listener.
        menuView?.setOnClickListener(listener)
    }

    /**
     * Each call replaces the menu image with the given drawable resource.
     */
    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    companion object {
        const val COMPONENT_NAME = "weatherOriginEmpty"
    }

    init {
        ThingUiBizThemeConfig.themeBind(this)

        backgroundView?.run {
            setImageResource(R.drawable.thing_home_weather_empty_background)
        }

        // Set to the container itself after the background is applied.
        view = this
    }
}
