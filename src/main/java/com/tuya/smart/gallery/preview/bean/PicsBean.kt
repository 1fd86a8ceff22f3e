/*
 * Holds a list of image URLs and the selected index, which defaults to 0.
 */
package com.tuya.smart.gallery.preview.bean

import androidx.annotation.Keep

@Keep
class PicsBean {
    var urls: List<String>?=null
    var selectIndex: Int = 0
}
