/*
 * List delegate for the guest-user title item: it accepts only GuestUserTitleBean items, inflates
 * the guest-user title layout, wraps each view in a GuestUserTitleViewHolder and binds non-null
 * beans through the holder's update. The operator, when applied to a holder, gives it one shared
 * listener for the highlighted text. That listener calls whatever callback
 * setHighlightTextClickListener last stored, so the callback can be set or replaced after holders
 * exist.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 自动扫描访客用户标题 item 代理类
 */
internal class AutoScanGuestUserUIDelegate(context: Context) :
    BaseUIDelegate<GuestUserTitleBean, GuestUserTitleViewHolder>(context) {

    /**
     * Read on every click; while null, clicks on the highlighted text do nothing.
     */
    private var mHighlightTextClickCallback: (() -> Unit)? = null

    // 为 ViewHolder 绑定高亮文字的点击监听
    private val mOperator: IOperator<*> = IOperator<GuestUserTitleViewHolder> { holder ->
        holder.setHighlightTextClickListener(mDefaultRichTextClickListener)
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_guest_user_title
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is GuestUserTitleBean
    }

    fun setHighlightTextClickListener(clickListener: () -> Unit) {
        this.mHighlightTextClickCallback = clickListener
    }

    private val mDefaultRichTextClickListener = View.OnClickListener {
        mHighlightTextClickCallback?.invoke()
    }

    override fun generateViewHolder(view: View?): GuestUserTitleViewHolder {
        return GuestUserTitleViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: GuestUserTitleViewHolder?, dataBean: GuestUserTitleBean?) {
        // A null bean leaves the holder showing its earlier content.
        dataBean?.let {
            viewHolder?.update(it)
        }
    }

}
