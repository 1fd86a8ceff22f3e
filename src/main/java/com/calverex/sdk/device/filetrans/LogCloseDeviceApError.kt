/*
 * Handles a failed closeDeviceAp send: it warns with the seq and error code, then clears client
 * types.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

/**
 * closeDeviceAp 发送失败时的处理
 * 记录错误日志后清空 clientTypes
 */
internal suspend fun logCloseDeviceApError(
    impl: FileTransferImpl,
    seq: Long,
    errorCode: Int
) {
    L.w(impl.logTag, "send closeDeviceAp error: seq:$seq, errorCode:$errorCode")
    impl.clientTypes.clear()
}
