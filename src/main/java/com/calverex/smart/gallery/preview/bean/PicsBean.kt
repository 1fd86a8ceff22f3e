/*
 * Holds image URLs and the selected index, 0 by default.
 */
package com.calverex.smart.gallery.preview.bean

import androidx.annotation.Keep

@Keep
class PicsBean {
    var urls : List<String>? = null
    var selectIndex = 0
}
