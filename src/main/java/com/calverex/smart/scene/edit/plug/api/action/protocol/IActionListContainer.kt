/*
 * Contract for a container that maps lists of scene ActionItem entries in a suspend call and opens
 * an external scene action screen.
 */
package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.model.action.ActionItem

interface IActionListContainer {
    suspend fun getSceneActionList(conditionList: List<ActionItem>): List<ActionItem>

    /**
     * Leaving out resultLauncher means param has to be passed by name.
     */
    fun launchExternalSceneActionActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ExternalSceneActionRouter
    )
}
