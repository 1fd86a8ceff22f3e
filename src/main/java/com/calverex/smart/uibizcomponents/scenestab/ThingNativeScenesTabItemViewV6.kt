/*
 * The native scene tab item of the UI style 6 (UiBizComponentsStyle.STYLE_6), which
 * ScenesTabItemViewWrapper takes for that style: the icon above the name.
 */
package com.calverex.smart.uibizcomponents.scenestab

import android.content.Context

class ThingNativeScenesTabItemViewV6(context: Context) : ThingNativeScenesTabItemView(context) {
    init {
        orientation = VERTICAL
    }
}
