/*
 * List delegate for the two-line title item: it accepts only AutoScanTwoLineTitleBean items,
 * inflates the two-line title layout, wraps each view in an AutoScanTwoLineTitleViewHolder and
 * forwards non-null beans to the holder's update. The operator attaches one shared listener to a
 * holder's subtitle. That listener calls the callback last given to setHighlightTextClickListener,
 * so registering or swapping the callback needs no change to existing holders.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * 自动扫描两行标题 item 代理类
 */

internal class AutoScanTwoLineTitleUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanTwoLineTitleBean, AutoScanTwoLineTitleViewHolder>(context) {

    // 为 ViewHolder 绑定高亮文字的点击监听
    private val mOperator: IOperator<*> = IOperator<AutoScanTwoLineTitleViewHolder> { holder ->
        holder?.setHighlightTextClickListener(mDefaultRichTextClickListener)
    }

    /**
     * Fetched when the subtitle is clicked; if nothing has been set, the click has no effect.
     */
    private var mHighlightTextClickCallback: (() -> Unit)? = null

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.activator_auto_scan_two_line_title
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is AutoScanTwoLineTitleBean
    }

    fun setHighlightTextClickListener(clickListener: () -> Unit) {
        this.mHighlightTextClickCallback = clickListener
    }

    private val mDefaultRichTextClickListener = View.OnClickListener {
        mHighlightTextClickCallback?.invoke()
    }

    override fun generateViewHolder(view: View?): AutoScanTwoLineTitleViewHolder {
        return AutoScanTwoLineTitleViewHolder(view!!)
    }

    override fun updateViewHolder(viewHolder: AutoScanTwoLineTitleViewHolder?, dataBean: AutoScanTwoLineTitleBean?) {
        // With a null bean the holder keeps whatever it showed before.
        dataBean?.let {
            viewHolder?.update(it)
        }
    }

}
