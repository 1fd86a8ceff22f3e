package com.calverex.smart.device_detail.bean

/**
 * 设备详情离线条目用
 */
data class OfflineBean(
    //显示与否
    var show:Boolean,
    var status:Boolean,
    var text:String
)
