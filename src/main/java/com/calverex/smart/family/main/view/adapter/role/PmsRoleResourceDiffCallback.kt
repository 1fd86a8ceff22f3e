/*
 * Tells the list differ which old and new rows are the same entry and whether a kept row needs
 * rebinding, using the bean extension functions from the cell package. A match is only possible
 * between two TipTextBeans or two SelectTextBeans; any mixed or other pair counts as different, so
 * the old row is removed and the new one inserted.
 */
package com.calverex.smart.family.main.view.adapter.role

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.hasSameContent
import com.calverex.smart.family.main.view.adapter.role.cell.isSameObject
import com.calverex.smart.uispec.list.bean.IUIItemBean

/**
 * 权限控制，资源选择文件比较器
 */
class PmsRoleResourceDiffCallback : DiffUtil.ItemCallback<IUIItemBean>() {

    /**
     * Tip rows are identified by their text and selection rows by their type string.
     */
    override fun areItemsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean = when {
        oldItem is TipTextBean && newItem is TipTextBean -> oldItem.isSameObject(newItem)
        oldItem is SelectTextBean && newItem is SelectTextBean -> oldItem.isSameObject(newItem)
        else -> false
    }

    override fun areContentsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean = when {
        oldItem is TipTextBean && newItem is TipTextBean -> oldItem.hasSameContent(newItem)
        // The selection state and icon fields are compared, but the text is not, so a change to
        // the text alone does not rebind a row.
        oldItem is SelectTextBean && newItem is SelectTextBean -> oldItem.hasSameContent(newItem)
        else -> false
    }
}
