package com.zenlevik.tuya_home_sdk_flutter

/**
 * Pre-condition DTO used by smart scene conditions.
 */
data class ScenePreCondition(
    val kind: ScenePreConditionKind = ScenePreConditionKind.allDay,
)
