/*
 * List delegate for MultiTextBean rows that uses the clickable text-with-description layout. It
 * selects beans by type, creates a MultiTextViewHolder per view and passes each bean to that
 * holder's update. Click operators and the text-item listener are both routed through a single
 * Clickable owned by this delegate.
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

class MultiTextUIDelegate : BaseUIDelegate<MultiTextBean, MultiTextViewHolder> {
    /**
     * Shared by generateOperator and setOnTextItemClickListener, so both act on the same
     * Clickable.
     */
    private val mClickAble: IClickAble = Clickable()

    constructor(mContext: Context) : super(mContext)

    override fun generateOperator(): IOperator<*> {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_click_text_desc
    }

    /**
     * Only MultiTextBean instances, subclasses included, are handled by this delegate.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is MultiTextBean
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): MultiTextViewHolder {
        return MultiTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: MultiTextViewHolder, dataBean: MultiTextBean) {
        // All field binding happens inside the view holder's update.
        viewHolder.update(dataBean)
    }
}
