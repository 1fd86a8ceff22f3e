/*
 * The list style (TYPE_FEW): one card a row, the views taken from the shared pool; the list's
 * observer watches its adapter while the style is on.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import java.util.WeakHashMap

internal open class LinearStyleHandler(private val pool: RecyclerView.RecycledViewPool) : IRoomStyleHandler {
    private val observers = WeakHashMap<RecyclerView, RecyclerView.AdapterDataObserver>()

    override fun name() = "TYPE_FEW"

    override fun value() = 0

    protected open fun layoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager =
        LinearLayoutManager(recyclerView.context)

    override fun handleView(recyclerView: RecyclerView, room: IRoomUIBean, observer: RecyclerView.AdapterDataObserver) {
        recyclerView.setRecycledViewPool(pool)
        recyclerView.layoutManager = layoutManager(recyclerView)
        recyclerView.adapter?.registerAdapterDataObserver(observer)
        observers[recyclerView] = observer
    }

    override fun unHandleView(recyclerView: RecyclerView) {
        observers.remove(recyclerView)?.let { recyclerView.adapter?.unregisterAdapterDataObserver(it) }
    }
}
