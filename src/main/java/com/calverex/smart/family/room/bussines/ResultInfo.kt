/*
 * Closed set of result shapes: a possibly null room config, video id lists with an open flag, or
 * an error message.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.home.sdk.bean.RoomInfoBean

sealed class ResultInfo {
    class RoomConfigResultInfo(val romInfo: RoomInfoBean?): ResultInfo()

    class VideoDevIdsResultInfo(val isOpen: Boolean, val toShownVideoJsonStr: String, val allVideoIds: List<String>)
        : ResultInfo()

    class ErrorResultInfo(val errorMsg: String?) : ResultInfo()
}
