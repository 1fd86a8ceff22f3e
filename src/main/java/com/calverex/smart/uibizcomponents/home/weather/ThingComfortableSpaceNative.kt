/*
 * The comfortable-space card (native): the room's temperature and humidity text with the weather's picture.
 * Written from its wrapper (ThingComfortableSpaceWrapper), like the empty-state cards beside it; the picture is
 * one of WeatherComfortableResourceUtil's names.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather
import com.calverex.smart.widget.ThingTextView

/**
 * Weather-style card built from layout_comfortable_space_native. Its text and icon views are
 * looked up once in init, and each setter below writes straight to them.
 */
class ThingComfortableSpaceNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeather {

    /**
     * Fixed name "comfortableSpace", the same for every instance.
     */
    override val componentName: String
        get() = "comfortableSpace"

    /**
     * Null when the inflated layout lacks that id. The properties below then read null and
     * silently drop writes.
     */
    private val temperatureView: ThingTextView?
    private val weatherTextView: ThingTextView?
    private val iconView: ImageView?

    override var view: View? = this

    /**
     * Turned on by the first non-null setLayoutParams call, so the card height is forced only
     * once.
     */
    private var cardHeightApplied = false

    override var temperature: CharSequence?
        get() = temperatureView?.text
        set(value) {
            temperatureView?.text = value
        }

    override var weatherText: CharSequence?
        get() = weatherTextView?.text
        set(value) {
            weatherTextView?.text = value
        }

    override fun setWeatherIcon(name: String) {
        // WeatherComfortableResourceUtil turns the name into a drawable id. Without an im_weather
        // view nothing is shown.
        iconView?.setImageResource(WeatherComfortableResourceUtil.getResourceId(name))
    }

    /**
     * The first non-null params object has its height overwritten in place: dp2px(148) on a phone,
     * dp2px(180) on a pad. Later calls keep the height their caller set, and null passes straight
     * to super.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (!cardHeightApplied && params != null) {
            cardHeightApplied = true
            params.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
        }
        super.setLayoutParams(params)
    }

    init {
        View.inflate(context, R.layout.layout_comfortable_space_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        temperatureView = findViewById(R.id.tv_temperature)
        weatherTextView = findViewById(R.id.tv_weather)
        iconView = findViewById(R.id.im_weather)
        // Takes effect only if layout params already exist at this point; otherwise the first
        // setLayoutParams call applies the same height.
        layoutParams?.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
    }
}
