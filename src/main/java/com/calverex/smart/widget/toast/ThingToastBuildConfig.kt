/*
 * Plain mutable holder for one toast's settings; the builder fills it field by field, and the
 * toast reads it when shown.
 */
package com.calverex.smart.widget.toast

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.animation.Animation

class ThingToastBuildConfig {

    var content: String = ""
    var duration: Int = 0

    var themeId: String? = null
    var iconDraw: Drawable? = null
    var iconUri: Uri? = null
    var iconAnimation: Animation? = null
}
