package com.zenlevik.tuya_home_sdk_flutter

/**
 * Expression DTO.
 */
class SceneExprDTO
