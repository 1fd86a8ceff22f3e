/*
 * Contract for a container that suspends while mapping a list of ActionLinkeageBean to a result
 * list, and opens an external linkage screen.
 */
package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter

interface IActionLinkageListContainer {
    suspend fun getActionLinkedList(list: List<ActionLinkeageBean>): List<ActionLinkeageBean>

    /**
     * If resultLauncher is left out, param must be passed by name.
     */
    fun launchExternalLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ExternalLinkageRouter
    )
}
