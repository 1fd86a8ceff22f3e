/*
 * The holder of an archer row: the row's sort bean, and whether its cell made the view itself.
 * updateView receives the data a cell hands back from onBindView; the cells fill their rows
 * themselves and hand back none, so there is nothing more to show.
 */
package com.calverex.smart.archer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.bean.ArcherSortBean

class ArcherVH(view: View, val archer: ArcherSortBean, val mIsCustom: Boolean) : RecyclerView.ViewHolder(view) {
    fun updateView(data: IThingBaseData) = Unit
}
