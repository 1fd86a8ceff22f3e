/*
 * Mutable record for one device and data-point code, holding a time range, a float value, a time
 * and a list of DataBean samples, which starts empty.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
open class RecordData {
    var devId: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var data = 0F
    var time: Long = 0
    var dpCode: String? = null
    var dataList: List<DataBean> = ArrayList()
}
