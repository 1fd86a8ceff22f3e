/*
 * The home page's large (linear) device card drawn natively: the small card's views laid out in
 * a row. Written from its wrapper (ULargeDeviceCard).
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ThingLargeDeviceCardNativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThingSmallDeviceCardNativeView(context, attrs, defStyleAttr) {

    init {
        (getChildAt(0) as LinearLayout).orientation = LinearLayout.HORIZONTAL
    }

    override fun getComponentName() = "homeDeviceLinearCard"
}
