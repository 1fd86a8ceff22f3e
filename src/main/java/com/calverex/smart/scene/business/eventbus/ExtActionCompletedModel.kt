/*
 * Event payload carrying a type code and an optional list of scene actions.
 */
package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

class ExtActionCompletedModel(val type: Int, val data: List<SceneAction>?)
