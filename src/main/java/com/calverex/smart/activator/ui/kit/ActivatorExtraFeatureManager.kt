package com.calverex.smart.activator.ui.kit

/**
 * 激活流程扩展功能控制
 */
internal object ActivatorExtraFeatureManager {

    /**
     * 是否支持修改子设备之间的关联关系
     */
    var supportSubRelationEdit = true

    /**
     * 添加成功页面是否支持编辑设备名称
     */
    var enableDeviceNameEdit = true

    /**
     * 添加的目标房间ID
     */
    var roomId: Long = -1
}
