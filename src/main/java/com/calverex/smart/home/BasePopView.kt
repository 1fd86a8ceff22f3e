/*
 * Base pop view. show stores the callback, then calls showView, or calls hideView at once when
 * isCanShow is false. hideView runs the callback once on the UI thread and clears it.
 */
package com.calverex.smart.home

import com.calverex.smart.common.ktx.runOnUiThread

abstract class BasePopView(private val category: Int, private val priority: Int = 0) : IPopView {
    private var callback: (() -> Unit)? = null

    final override fun show(callback: () -> Unit) {
        this.callback = callback
        if (!isCanShow()) {
            hideView()
            return
        }
        showView()
    }

    override fun isCanShow(): Boolean {
        return true
    }

    override fun priority(): Int {
        return priority
    }

    override fun category(): Int {
        return category
    }

    abstract fun showView()

    fun hideView() {
        runOnUiThread {
            callback?.invoke()
            callback = null
        }
    }

}
