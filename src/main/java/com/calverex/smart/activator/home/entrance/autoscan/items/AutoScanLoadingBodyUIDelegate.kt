/*
 * Shows the searching body row for AutoScanLoadingUIBean items, with no click operator attached.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanLoadingBodyUIDelegate(context: Context)
    : BaseUIDelegate<AutoScanLoadingUIBean, AutoScanLoadingBodyViewHolder>(context) {

    override fun generateViewHolder(itemView: View?): AutoScanLoadingBodyViewHolder {
        // A null view throws here, because the holder needs a real view.
        return AutoScanLoadingBodyViewHolder(itemView!!)
    }

    override fun updateViewHolder(
        viewHolder: AutoScanLoadingBodyViewHolder?,
        dataBean: AutoScanLoadingUIBean?
    ) {
        // The bean's fields are never read, because update takes no arguments. Every loading row
        // therefore renders the same way whatever the bean holds.
        viewHolder?.update()
    }

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_searching_body_item

    override fun isUIItemBeanYouT(dataBean: IUIItemBean?): Boolean {
        return dataBean is AutoScanLoadingUIBean
    }

    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
