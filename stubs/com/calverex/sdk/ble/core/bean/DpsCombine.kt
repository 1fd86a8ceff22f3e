/* Stand-in for the BLE SDK's data point command: the points' ids, types and values, in order. */
package com.calverex.sdk.ble.core.bean

class DpsCombine(var dpIdList: List<Int>?, var dpTypeList: List<Int>?, var valueList: List<DpValue>?)

/** One data point's value as bytes. */
class DpValue(val data: ByteArray) {
    val len: Int get() = data.size
}
