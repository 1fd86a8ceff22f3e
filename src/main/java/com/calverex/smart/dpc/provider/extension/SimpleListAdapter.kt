/*
 * SimpleAdapter variant that shows an ordered list, by supplying a SimpleListContainer in place of
 * the single-item default.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context

class SimpleListAdapter<T>(
    context: Context,
    viewProvider: ViewProvider,
    delegate: UpdateDelegate<T>
) :
    SimpleAdapter<T>(context, viewProvider, delegate) {
    override fun provideDataContainer(): DataContainer<T> {
        return SimpleListContainer(this)
    }
}
