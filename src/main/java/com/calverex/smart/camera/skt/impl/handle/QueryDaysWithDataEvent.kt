/*
 * Asks the camera which days of a given year and month have recorded data, and parses the JSON
 * reply into MonthDays for the caller. Bad parameters give -1310 and parse errors give -1302 with
 * the exception text as data. Camera failures pass on their own error code.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class QueryDaysWithDataEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        if (msg.params["year"] !is Int || msg.params["month"] !is Int){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.queryRecordDaysByMonth(
            msg.params["year"] as Int,
            msg.params["month"] as Int,
            object : OperationDelegateCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    // The parse runs inside try, so a malformed reply becomes a -1302 result
                    // instead of an exception escaping the camera callback.
                    try {
                        val monthDays = JSON.parseObject(data, MonthDays::class.java)
                        callback.onNext(0, monthDays)
                    } catch (e: Exception) {
                        callback.onNext(-1302, e.toString())
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    callback.onNext(errCode, null)
                }
            })
    }
}
