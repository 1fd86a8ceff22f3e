/*
 * Contract for a light scene container whose only job is opening an external linkage screen, with
 * an optional d_2 launcher.
 */
package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import k.d_2

interface ILightSceneLinkageListContainer {
    fun launchExternalLinkageActivity(
        context: Context,
        resultLauncher: d_2<Intent>? = null,
        param: ExternalLinkageRouter
    )
}
