/*
 * Event payload carrying a type code and a single, possibly null, scene condition.
 */
package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.condition.SceneCondition

class ExtConditionCompletedModel(val type: Int, val data: SceneCondition?)
