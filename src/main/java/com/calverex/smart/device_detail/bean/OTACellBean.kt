package com.calverex.smart.device_detail.bean

/**
 * 设备详情升级条目用
 */
data class OTACellBean(
    var show: Boolean,
    var otaStatus: Int
)
