/*
 * Binds ClickTxtBean items to ClickTxtViewHolder rows for the list framework's delegate base
 * class, using the family_item_pms_set_clicktxt layout. A click listener registered through
 * setOnItemClick is kept in a field, and the operator that generateOperator returns hands it to
 * each view holder it is given. updateViewHolder then pushes the bean's data into the holder. The
 * operator reads the field when it runs, so a listener set after construction still reaches
 * holders handled afterwards.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class ClickTxtDelegate(context: Context): BaseUIDelegate<ClickTxtBean, ClickTxtViewHolder>(context) {

    // Passes the registered click listener on to each view holder
    private val mOperator: IOperator<*> = IOperator<ClickTxtViewHolder> { viewHolder ->
        val itemClickListener = listener
        // With no listener set, setItemClickListener is not called, so the holder keeps whatever
        // listener it already had.
        if (itemClickListener != null && viewHolder != null) {
            viewHolder.setItemClickListener(itemClickListener)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun generateViewHolder(view: View): ClickTxtViewHolder {
        return ClickTxtViewHolder(view)
    }

    override fun updateViewHolder(
        viewHolder: ClickTxtViewHolder?,
        dataBean: ClickTxtBean?
    ) {
        if (dataBean != null) {
            viewHolder?.update(dataBean)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_set_clicktxt
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is ClickTxtBean
    }


    private var listener: OnItemClickListener<ClickTxtBean>? = null

    fun setOnItemClick(listener: OnItemClickListener<ClickTxtBean>) {
        this.listener = listener
    }
}
