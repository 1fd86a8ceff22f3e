package com.zenlevik.tuya_home_sdk_flutter

/**
 * Optional action model for scenes.
 */
data class SceneActionModel(
  val kind: SceneActionKind = SceneActionKind.deviceDp,
)
