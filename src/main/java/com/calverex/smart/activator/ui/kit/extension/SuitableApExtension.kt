/*
 * The device hotspot names that AP pairing accepts, as the hotspot guide lists them: the chosen
 * category's own (ActivatorContext), else the app's default ones. Each name is a prefix followed by
 * the "XXXX" that stands for the device's own part.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.content.Context
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

fun getSuitableAPList(context: Context): List<String> =
    ActivatorContext.getThirdCategoryDetailHotSpotListByPid().ifEmpty {
        context.resources.getStringArray(R.array.activator_suitable_ap_list).toList()
    }
