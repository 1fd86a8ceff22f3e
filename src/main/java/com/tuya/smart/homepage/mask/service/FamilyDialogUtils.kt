/*
 * The UI kit's pad check as the guide presenter reads it: guides are not shown on a pad.
 */
package com.tuya.smart.homepage.mask.service

import com.calverex.basic.pad.ThingPadUtil

internal object FamilyDialogUtils {
    val isPad: Boolean
        get() = ThingPadUtil.isPad()
}
