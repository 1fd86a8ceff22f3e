/*
 * List delegate for EmptyTextBean items. It claims only those beans, inflates the empty-text
 * layout and wraps each view in an EmptyTextViewHolder. It then hands every bean to that holder's
 * update. The operator and the click listener both go through one shared Clickable instance.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class EmptyTextUIDelegate : BaseUIDelegate<EmptyTextBean, EmptyTextViewHolder> {
    /**
     * One per delegate, so the listener and the operator it generates belong to the same
     * Clickable.
     */
    private val mClickAble: IClickAble = Clickable()

    constructor(mContext: Context) : super(mContext)

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_empty_text
    }

    /**
     * Claims EmptyTextBean and its subclasses only, and so decides which items this delegate
     * draws.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is EmptyTextBean
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): EmptyTextViewHolder {
        return EmptyTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: EmptyTextViewHolder, dataBean: EmptyTextBean) {
        // Binding is left entirely to the view holder's update.
        viewHolder.update(dataBean)
    }
}
