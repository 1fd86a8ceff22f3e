/*
 * The home page's small device card drawn natively (no template): the device's picture, name,
 * room and status, its switch and the offline mark, from its layout. Written from its wrapper
 * (USmallDeviceCard) and its describer (NativeSmallCardDescriber), through which its UI bean
 * reaches the views.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeGridDeviceCardUIBean

open class ThingSmallDeviceCardNativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IHomeDeviceCard {

    init {
        inflate(context, R.layout.thing_small_device_card_native, this)
    }

    private val uiBean = ThingHomeGridDeviceCardUIBean(NativeSmallCardDescriber(this)).also { it.initial(context) }

    override fun getComponentName() = ThingHomeDeviceCard2.COMPONENT_NAME

    override fun getUiConfig(): IHomeDeviceCardUIBean = uiBean

    /** A native card has no sub-component codes. */
    override fun getViewByCode(name: String): View? = null
}
