/*
 * Decides for each incoming doorbell push whether its edata is already known to the push center.
 * When it is not, the message is cached under the "other" type with a millisecond timestamp. The
 * push center service is looked up lazily and kept. If the lookup fails, every push is reported as
 * not existing and nothing is cached.
 */
package com.calverex.smart.camera

import android.text.TextUtils
import com.calverex.smart.android.camera.api.bean.CameraPushDataBean
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellMsgIntercept
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.modular.annotation.ThingOptionalApi

@ThingOptionalApi(types = [PushCenterService::class])
class ThingDoorbellDoorBellMsgIntercept : IThingIPCDoorBellMsgIntercept {
    private var mPushCenterService: PushCenterService? = null;

    /**
     * A null lookup result is not kept, so the lookup is retried on the next call.
     */
    private fun getPushCenterService(): PushCenterService? {
        if (mPushCenterService == null) {
            mPushCenterService =
                MicroContext.getServiceManager().findServiceByInterface(
                    PushCenterService::class.java.name
                )
        }
        return mPushCenterService;
    }

    override fun intercept(o: CameraPushDataBean): Boolean {
        val edata = o.getEdata()
        var timestamp = System.currentTimeMillis()
        // Ten digits means seconds, otherwise milliseconds
        o.getTimestamp()?.let {
            val numStr = it.toString()
            if (!TextUtils.isEmpty(numStr)) {
                // A ten-digit value such as 1234567890 becomes 1234567890000, while any other
                // length is used as is. A null or empty timestamp leaves the current time in
                // place.
                timestamp = if (numStr.length == 10) {
                    numStr.toLong() * 1000
                } else {
                    numStr.toLong()
                }
            }
        }

        // The return value says whether the edata was already present. Only a new message is
        // added, with the timestamp passed as a decimal string.
        var ifMsgExist: Boolean = getPushCenterService()?.ifMsgExist(edata, null, "other") ?: false;
        if (!ifMsgExist) {
            getPushCenterService()?.addCacheMessage(edata, timestamp.toString(), "other")
        }
        return ifMsgExist
    }
}
