/*
 * Binds AutoScanErrorItemUIBean items (a search that found nothing) to the failure row; its
 * operator hands each holder the delegate's failure action (search again, help).
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/**
 * Binds the plain failure rows only; isUIItemBeanYouT leaves the Bluetooth failure subclass to
 * another delegate.
 */
class AutoScanFailureUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanErrorItemUIBean, AutoScanFailureViewHolder>(context) {

    /**
     * Null until setFailureItemAction runs; the operator reads it each time it runs, so an action
     * set later still reaches holders handled after that.
     */
    private var mFailureItemAction: OnAutoScanFailureItemAction? = null

    fun setFailureItemAction(action: OnAutoScanFailureItemAction) {
        mFailureItemAction = action
    }

    /**
     * Hands the current action to each holder; with no action set, the holder keeps whatever it
     * had.
     */
    override fun generateOperator(): IOperator<*> = IOperator<AutoScanFailureViewHolder> { holder ->
        mFailureItemAction?.let { holder.setFailureClickAction(it) }
    }

    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_failure_item

    /**
     * An AutoScanBleFailureUIBean is also an AutoScanErrorItemUIBean, so it has to be excluded by
     * name; a null bean matches neither check.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanErrorItemUIBean && bean !is AutoScanBleFailureUIBean

    override fun generateViewHolder(view: View): AutoScanFailureViewHolder = AutoScanFailureViewHolder(view)

    /**
     * A null holder or bean skips the update.
     */
    override fun updateViewHolder(holder: AutoScanFailureViewHolder?, bean: AutoScanErrorItemUIBean?) {
        if (holder != null && bean != null) {
            holder.update(bean)
        }
    }
}
