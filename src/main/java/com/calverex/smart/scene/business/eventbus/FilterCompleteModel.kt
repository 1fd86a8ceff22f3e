/*
 * Event holding one mutable scene type, marked Keep so code shrinking preserves it.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep

import com.calverex.smart.scene.model.constant.SceneType

@Keep
class FilterCompleteModel(var sceneType: SceneType)
