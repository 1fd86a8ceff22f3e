package com.calverex.smart.device_detail.bean

/**
 * 设备详情重启条目
 */
data class RestartCellBean(
    var show: Boolean,
    var isShowSubTitle: Boolean
)
