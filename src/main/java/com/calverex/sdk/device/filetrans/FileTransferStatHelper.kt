/*
 * The file transfer's statistics: one line in the SDK's log per file that ended, with its device,
 * product, file, transfer type, size, seconds taken and, when it failed, why.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

object FileTransferStatHelper {
    private const val TAG = "FileTransferStat"

    fun reportSuccess(devId: String, pid: String, fileId: String, type: Int, size: Long, duration: Double) =
        report(devId, pid, fileId, type, size, duration)

    fun reportFailure(devId: String, pid: String, fileId: String, type: Int, size: Long, duration: Double, error: String) =
        report(devId, pid, fileId, type, size, duration, error)

    fun report(devId: String, pid: String, fileName: String, uid: Int, size: Long, duration: Double, error: String? = null) {
        L.i(TAG, "devId=$devId, pid=$pid, file=$fileName, type=$uid, size=$size, seconds=$duration, " +
                if (error == null) "success" else "error=$error")
    }
}
