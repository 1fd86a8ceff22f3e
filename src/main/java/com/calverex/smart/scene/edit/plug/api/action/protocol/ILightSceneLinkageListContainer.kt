/*
 * Contract for a light scene container whose only job is opening an external linkage screen, with
 * an optional ActivityResultLauncher.
 */
package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter

interface ILightSceneLinkageListContainer {
    fun launchExternalLinkageActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: ExternalLinkageRouter
    )
}
