/*
 * Shows a toast whose text is a string resource, read through the given context, saying a scene
 * created on the web cannot be edited.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.uispecs.component.toast.ThingToast

object WebSceneUtil {

    /**
     * 弹出“不可编辑”的 Toast 提示
     */
    fun showUneditableToast(context: Context) {
        ThingToast.show(context, context.getString(R.string.thing_scene_web_created_uneditable_tip))
    }

}
