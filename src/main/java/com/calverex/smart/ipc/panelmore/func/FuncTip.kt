/*
 * A line of explanation under a setting's rows: one text row that does nothing when tapped.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem

/**
 * The title row's text is tip itself rather than a string resource, and a null tip shows as an
 * empty line.
 */
class FuncTip(private val id: String, private val tip: String?) : ICameraFunc {

    override fun getId(): String = id

    override fun getNameResId(): Int = 0

    /**
     * Always supported, so a FuncListModel holding this row always includes its title item in the
     * page's rows.
     */
    override fun isSupport(): Boolean = true

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<*>> =
        mutableListOf(DelegateUtil.generateTitleItem(id, tip.orEmpty()))

    /**
     * FuncListModel.onOperate can route a tap here by id prefix; it is dropped, and no message
     * reaches the handler.
     */
    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
    }

    override fun dynamicTypeName(): String = ""
}
