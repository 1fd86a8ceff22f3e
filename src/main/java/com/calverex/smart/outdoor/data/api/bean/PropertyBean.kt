/*
 * Pairs a code with an optional GeofenceInfoBean value and a coordinate string.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PropertyBean : Serializable {
    var code: String = ""
    var value: GeofenceInfoBean? = null
    var coordinate: String = ""
}
