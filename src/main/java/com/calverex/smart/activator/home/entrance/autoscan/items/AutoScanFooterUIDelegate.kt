/*
 * Binds AutoScanFooterBean items to the footer layout in the uispec list. It returns no operator,
 * so the list attaches no click handling through this delegate.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanFooterUIDelegate(context: Context): BaseUIDelegate<AutoScanFooterBean, AutoScanFooterViewHolder>(context) {
    override fun generateOperator(): IOperator<*>? {
        return null
    }

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_footer

    override fun isUIItemBeanYouT(dataBean: IUIItemBean?): Boolean {
        return dataBean is AutoScanFooterBean
    }

    override fun generateViewHolder(itemView: View?): AutoScanFooterViewHolder {
        // The list must pass an inflated view, because a null view throws here.
        return AutoScanFooterViewHolder(itemView!!)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanFooterViewHolder?,
        dataBean: AutoScanFooterBean?
    ) {
        // The bean is handed to update as is, even when null.
        viewHolder?.update(dataBean)
    }
}
