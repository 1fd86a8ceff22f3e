/* The camera pages' view helpers under the name they import: the album's (a disabled view at half opacity). */
package com.calverex.smart.camera.uiview.extend

import android.view.View
import com.calverex.smart.album.extend.enableWithGray as albumEnableWithGray

fun View.enableWithGray(enable: Boolean) = albumEnableWithGray(enable)
