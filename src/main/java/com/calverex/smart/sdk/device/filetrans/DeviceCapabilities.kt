package com.calverex.smart.sdk.device.filetrans

/**
 * 设备能力信息
 * 包含设备支持的命令通道和文件通道列表
 *
 **/
data class DeviceCapabilities(
    /**
     * 支持的命令通道列表
     */
    val cmdChannels: List<CmdChannel>,
    /**
     * 支持的文件通道列表
     */
    val fileChannels: List<FileChannel>
)
