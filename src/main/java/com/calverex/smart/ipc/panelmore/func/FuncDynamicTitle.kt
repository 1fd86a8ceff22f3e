/*
 * A group heading of the camera settings page: one title row, under the row type name by which
 * hosts order the page (DynamicSettingManagerV2 drops a heading that no row follows).
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem

class FuncDynamicTitle(private val typeName: String, private val nameResId: Int) : ICameraFunc {
    override fun getId(): String = typeName

    override fun getNameResId(): Int = nameResId

    override fun isSupport(): Boolean = true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> =
        listOf(DelegateUtil.generateTitleItem(id, context.getString(nameResId)))

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
    }

    override fun dynamicTypeName(): String = typeName
}
