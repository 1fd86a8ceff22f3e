package com.calverex.smart.space.container.module.uimodel

/** A scene on a room's large home card (written from SceneAdapter and its holder): its rule, name, icon and colour. */
data class SpaceLargeCardSceneUIModel(
    val ruleId: String?,
    val name: String?,
    val icon: String?,
    val background: String?
)
