/*
 * A device row's state on the search result list (activator_item_device): the com/tuya state view
 * (add button, check, fail icons, progress ring, retry) under the name the row's layout gives it.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import com.tuya.smart.activator.search.result.ui.view.TyDeviceStateView

internal class ThingDeviceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TyDeviceStateView(context, attrs)
