package com.calverex.smart.scene.model.rn

import com.calverex.smart.scene.model.constant.PanelType
import java.io.Serializable

/**
 * RN 模块设备联动入参
 */
data class LocalSceneParamBean(
    val devId: String,
    val panelType: PanelType
):Serializable
