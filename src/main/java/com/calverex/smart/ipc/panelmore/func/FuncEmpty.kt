/*
 * A gap between groups of the camera settings page (DynamicSettingManager): one space row under the placeholder name
 * the configuration gives the group, shown where a function bound to it is supported.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem

class FuncEmpty(private val tag: String) : ICameraFunc {
    override fun getId(): String = tag

    override fun getNameResId(): Int = 0

    override fun isSupport(): Boolean = true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> = listOf(SpaceItem())

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
    }

    override fun dynamicTypeName(): String = tag
}
