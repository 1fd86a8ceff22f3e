/* Gives the item view of a simple provider's rows (SimpleAdapter). */
package com.calverex.smart.dpc.provider.extension

import android.view.View
import android.view.ViewGroup

interface ViewProvider {
    fun provideItemView(parentLayout: ViewGroup): View
}
