/*
 * RecyclerView adapter whose rows come from a DataContainer, whose views come from a ViewProvider
 * and whose binding goes to an UpdateDelegate through SimpleViewHolder. The container is chosen by
 * the overridable provideDataContainer, which defaults to a single-item container. Every view type
 * inflates the same item view.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class SimpleAdapter<T>(
    private val context: Context,
    private val viewProvider: ViewProvider,
    private val delegate: UpdateDelegate<T>
) :
    RecyclerView.Adapter<SimpleViewHolder<T>>() {
    companion object {
        @JvmStatic
        private fun <T> dataContainerOf(adapter: SimpleAdapter<T>): DataContainer<T> {
            return adapter.provideDataContainer()
        }
    }

    /**
     * Lazy, so the open provideDataContainer is not called from the constructor before a subclass
     * has finished initialising.
     */
    val dataContainer: DataContainer<T> by lazy { dataContainerOf(this) }

    open fun provideDataContainer(): DataContainer<T> {
        return SimpleDataContainer(this)
    }

    override fun getItemCount(): Int {
        return dataContainer.size()
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        val data = dataContainer.get(position)
        // A null item is not bound, so the holder keeps whatever its view last showed.
        data?.apply {
            holder.update(position, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        return SimpleViewHolder(viewProvider.provideItemView(parent), delegate)
    }
}
