/*
 * Binds TabCellBean items into the list framework: it supplies the row layout, builds a
 * TabCellViewHolder for each view, accepts only TabCellBean instances and passes each bean to the
 * holder's update. Click handling lives in one Clickable, whose operator is handed to the
 * framework and whose listener is set through setOnTextItemClickListener.
 */
package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class TabCellUIDelegate(context: Context) :
    BaseUIDelegate<TabCellBean, TabCellViewHolder>(context) {

    /**
     * One instance per delegate, so the operator returned by generateOperator and the listener set
     * below both live on this object and stay connected.
     */
    private val mClickAble: IClickAble = Clickable()

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.personal_item_tab_cell
    }

    override fun generateViewHolder(view: View): TabCellViewHolder {
        return TabCellViewHolder(view)
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is TabCellBean
    }

    override fun updateViewHolder(viewHolder: TabCellViewHolder, dataBean: TabCellBean) {
        viewHolder.update(dataBean)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

}
