/* Fills a simple provider's row views: once when a view is made, and on every bind. */
package com.calverex.smart.dpc.provider.extension

import android.view.View

interface UpdateDelegate<T> {
    fun viewInflated(view: View)

    fun bindView(position: Int, view: View, data: T?)
}
