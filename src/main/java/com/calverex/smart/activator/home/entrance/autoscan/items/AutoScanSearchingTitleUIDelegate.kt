/*
 * List delegate for the "searching" title item: it accepts only SearchingTitleBean items, inflates
 * the searching title layout, wraps each view in a SearchingTitleViewHolder and hands non-null
 * beans to the holder's update. Its operator gives a holder one shared listener for the
 * highlighted text. That listener invokes the callback most recently passed to
 * setHighlightTextClickListener, so the callback may change at any time without rebinding holders.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 自动扫描搜索中标题 item 代理类
 */

internal class AutoScanSearchingTitleUIDelegate(context: Context) :
    BaseUIDelegate<SearchingTitleBean, SearchingTitleViewHolder>(context) {

    // 为 ViewHolder 绑定高亮文字的点击监听
    private val mOperator: IOperator<*> = IOperator<SearchingTitleViewHolder> { holder ->
        holder.setHighlightTextClickListener(mDefaultRichTextClickListener)
    }

    /**
     * Looked up on each click rather than captured, so a later setter call takes effect at once;
     * null makes the click a no-op.
     */
    private var mHighlightTextClickCallback: (() -> Unit)? = null

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_searching_title
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SearchingTitleBean
    }

    fun setHighlightTextClickListener(clickListener: () -> Unit) {
        this.mHighlightTextClickCallback = clickListener
    }

    private val mDefaultRichTextClickListener = View.OnClickListener {
        mHighlightTextClickCallback?.invoke()
    }

    override fun generateViewHolder(view: View?): SearchingTitleViewHolder {
        return SearchingTitleViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: SearchingTitleViewHolder?, dataBean: SearchingTitleBean?) {
        dataBean?.let {
            // Binding is skipped entirely when the bean is null.
            viewHolder?.update(it)
        }
    }

}
