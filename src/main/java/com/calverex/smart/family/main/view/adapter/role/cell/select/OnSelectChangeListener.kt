/*
 * Hears a role resource row's check change (SelectTextViewHolder, set by SelectTextDelegate).
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean

fun interface OnSelectChangeListener {
    fun onSelectChange(bean: SelectTextBean)
}
