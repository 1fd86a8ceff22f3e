/*
 * Stand-ins for the BLE SDK's answers a device sends on an SPP channel: the key handshake's device
 * info (its random), a recognition result's and a transparent data ack's status (0 is success),
 * and data point reports (with the report's time for 0x8007).
 */
package com.calverex.sdk.ble.core.packet.bean

class DeviceInfoRep(val srand: ByteArray?) : Rep() {
    override fun success() = srand != null
}

class AudioResultRep(val status: Int) : Rep() {
    override fun success() = status == 0
}

class AudioTransparentResp(val status: Int) : Rep() {
    override fun success() = status == 0
}

open class DpsReportRep(
    val version: Int,
    val sn: Int,
    val b_type: Int,
    val flag: Int,
    val type: Int,
    val needAck: Boolean,
    val bleDpResponseBean: Any?,
) : Rep() {
    override fun success() = true
}

class TimeDpsReportRep(
    version: Int, sn: Int, b_type: Int, flag: Int, type: Int, needAck: Boolean, bleDpResponseBean: Any?,
    val dpTime: Long,
) : DpsReportRep(version, sn, b_type, flag, type, needAck, bleDpResponseBean)
