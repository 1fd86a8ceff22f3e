/*
 * The device hotspot names that AP pairing accepts, as the hotspot guide lists them: each name is
 * a prefix followed by the "XXXX" that stands for the device's own part.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.content.Context
import com.calverex.smart.activator.ui.kit.R

fun getSuitableAPList(context: Context): List<String> =
    context.resources.getStringArray(R.array.activator_suitable_ap_list).toList()
