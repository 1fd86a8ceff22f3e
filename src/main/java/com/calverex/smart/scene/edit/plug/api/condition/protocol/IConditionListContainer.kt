/*
 * Declares a host for scene conditions: a suspending call that turns one list of condition items
 * into another, and a call that opens an external condition screen.
 */
package com.calverex.smart.scene.edit.plug.api.condition.protocol

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.condition.ConditionItem

interface IConditionListContainer {
    suspend fun getSceneConditionList(conditionList: MutableList<ConditionItem>): MutableList<ConditionItem>

    /**
     * resultLauncher may be left out, since it defaults to null.
     */
    fun launchExternalSceneConditionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ExternalSceneConditionRouter
    )

}
