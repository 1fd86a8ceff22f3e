/*
 * The holder of a text row of the UI kit's lists: it keeps the item it shows (its subclass shows
 * it); the delegate's listener hears each holder it binds.
 */
package com.calverex.smart.uispec.list.plug.text

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

abstract class AbsTextViewHolder<T : TextBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var bean: T? = null
        private set
    protected var mHolderViewListener: BaseUIDelegate.HolderViewListener<*, *>? = null

    fun setHoldViewInterface(listener: BaseUIDelegate.HolderViewListener<*, *>?) {
        mHolderViewListener = listener
    }

    open fun update(dataBean: T?) {
        bean = dataBean
    }
}
