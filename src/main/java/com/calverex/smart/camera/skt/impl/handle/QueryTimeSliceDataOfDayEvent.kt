/*
 * Queries the camera's recorded time slices for one day, given year, month and day, and returns
 * them to the caller as a RecordInfoBean parsed from the JSON reply.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

class QueryTimeSliceDataOfDayEvent: BasePostMan() {
    override fun onHandle(msg: EventMsg, callback: HandleEventResultCallback) {
        // All three date parts must be Int; any other value, or a missing one, yields -1310
        // without querying.
        if (msg.params["year"] !is Int || msg.params["month"] !is Int || msg.params["day"] !is Int){
            callback.onNext(-1310, null)
            return
        }
        msg.cameraHolder.camera.queryRecordTimeSliceByDay(
            msg.params["year"] as Int,
            msg.params["month"] as Int,
            msg.params["day"] as Int,
            object : OperationDelegateCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    try {
                        val recordInfoBean: RecordInfoBean = JSON.parseObject<RecordInfoBean>(data, RecordInfoBean::class.java)
                        callback.onNext(0, recordInfoBean)
                    } catch (e: Exception) {
                        // A reply that fastjson cannot map to RecordInfoBean is reported as -1302,
                        // with the exception text as data.
                        callback.onNext(-1302, e.toString())
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    // Camera failures forward the camera's own error code with null data.
                    callback.onNext(errCode, null)
                }
            })
    }
}
