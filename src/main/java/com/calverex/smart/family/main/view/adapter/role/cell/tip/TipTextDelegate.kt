/*
 * Lets the delegation adapter render TipTextBean items. It claims only that bean type, inflates
 * the tip layout, wraps the view in TipTextViewHolder and passes each bound bean to that holder's
 * update. It is meant to be handed to FamilyPmsSelectResAdapter.initDelegates along with the other
 * row delegates.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 提示文本项的代理
 */
class TipTextDelegate(mContext: Context) : BaseUIDelegate<TipTextBean, TipTextViewHolder>(mContext) {

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_resource_tip
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is TipTextBean
    }

    override fun generateViewHolder(view: View): TipTextViewHolder {
        return TipTextViewHolder(view)
    }

    override fun updateViewHolder(holder: TipTextViewHolder?, item: TipTextBean?) {
        // If either the holder or the item is null, the row is left unchanged.
        if (null != item && null != holder) {
            holder.update(item)
        }
    }

    /**
     * This delegate supplies no operator.
     */
    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
