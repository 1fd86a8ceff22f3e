/*
 * Binds AutoScanTabBean items to tab rows in a uispec list. The list asks isUIItemBeanYouT whether
 * a bean belongs to this delegate, then builds a holder from the inflated layout and fills it from
 * the bean. Tab clicks go through one Clickable per delegate: its operator is handed to the list,
 * and setOnTabClickListener sets the listener on that same Clickable.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class AutoScanCommonTabUIDelegate(context: Context) : BaseUIDelegate<AutoScanTabBean, AutoScanCommonTabViewHolder>(context) {

    private val mClickAble: IClickAble = Clickable()

    override fun generateViewHolder(view: View): AutoScanCommonTabViewHolder {
        return AutoScanCommonTabViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: AutoScanCommonTabViewHolder?, dataBean: AutoScanTabBean?) {
        // A null bean or holder skips the update, so the row keeps what it last showed.
        if (dataBean != null && viewHolder!= null) {
            viewHolder.update(dataBean)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_common_tab_item

    override fun isUIItemBeanYouT(dataBean: IUIItemBean?): Boolean {
        return dataBean is AutoScanTabBean
    }

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    fun setOnTabClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }
}
