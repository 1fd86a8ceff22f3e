/*
 * Binds SelectTextBean items to SelectTextViewHolder rows with the family_item_pms_resource_select
 * layout. A selection listener assigned to the public listener property reaches each holder
 * through the operator returned by generateOperator. updateViewHolder copies the bean into the
 * holder and skips null beans.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SelectTextDelegate(context: Context): BaseUIDelegate<SelectTextBean, SelectTextViewHolder>(context) {
    // Passes the registered select listener on to each view holder
    private val mOperator: IOperator<*> = IOperator<SelectTextViewHolder> { viewHolder ->
        val selectListener = listener
        // The listener is read at call time, so assigning it after construction still works; with
        // none assigned, the holder's own listener is left as it was.
        if (selectListener != null && viewHolder != null) {
            viewHolder.updateSelectListener(selectListener)
        }
    }

    override fun generateOperator(): IOperator<*>? {
        return mOperator
    }

    override fun generateViewHolder(view: View): SelectTextViewHolder {
        return SelectTextViewHolder(view)
    }

    override fun updateViewHolder(
        viewHolder: SelectTextViewHolder?,
        dataBean: SelectTextBean?
    ) {
        if (dataBean != null) {
            viewHolder?.update(dataBean)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_resource_select
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SelectTextBean
    }

    var listener: OnSelectChangeListener? = null

}
