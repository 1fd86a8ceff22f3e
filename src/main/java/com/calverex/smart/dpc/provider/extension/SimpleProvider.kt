/*
 * Provider that owns one RecyclerView adapter and serves as that adapter's view provider and bind
 * delegate. The adapter is built lazily through provideAdapter(provideData()). bindData hands its
 * container to updateDataContainer, and show and hide add or clear the item. mContext must be
 * non-null before the adapter or any view is created, or the !! calls throw.
 */
package com.calverex.smart.dpc.provider.extension

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat

abstract class SimpleProvider<T> : LifecycleProvider(), ViewProvider, UpdateDelegate<T> {
    companion object {
        @JvmStatic
        private fun <T> createSimpleAdapter(provider: SimpleProvider<T>): SimpleAdapter<T> {
            return provider.provideAdapter(provider.provideData())
        }
    }

    /**
     * The first of getAdapter, bindData, show or hide builds the adapter, and the initial
     * provideData result is read at that point.
     */
    private val simpleAdapter: SimpleAdapter<T> by lazy { createSimpleAdapter(this) }

    final override fun bindData(adapter: RecyclerView.Adapter<*>) {
        // Rejects any adapter other than the one getAdapter returned, because updates must reach
        // this adapter's container.
        if (simpleAdapter != adapter) {
            throw IllegalStateException("adapter changed for unknown reason")
        }
        updateDataContainer(simpleAdapter.dataContainer)
    }

    fun getDrawable(@DrawableRes res: Int): Drawable? {
        return ContextCompat.getDrawable(mContext!!, res)
    }

    fun hide() {
        val simpleAdapter = simpleAdapter
        // An empty container returns early, so clear does not report the removal of a row that was
        // never there.
        if (simpleAdapter.dataContainer.size() == 0) {
            return
        }
        simpleAdapter.dataContainer.clear()
    }

    open fun provideAdapter(data: T?): SimpleAdapter<T> {
        val simpleAdapter: SimpleAdapter<T> = SimpleAdapter(mContext!!, this, this)
        // With null data the container starts empty, and nothing shows until show or a container
        // update adds an item.
        data?.let { simpleAdapter.dataContainer.add(it) }
        return simpleAdapter
    }

    open fun provideData(): T? {
        return null
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * The default hooks do nothing; subclasses override them to set up and fill the item view.
     */
    override fun viewInflated(view: View) {}
    override fun bindView(position: Int, view: View, data: T?) {}
    override fun provideItemView(parentLayout: ViewGroup): View {
        return LayoutInflater.from(mContext!!).inflate(
            getLayoutId(),
            parentLayout,
            false
        )
    }

    /**
     * 功能描述
     * 刷新当前Provider,因为DataContainer是getAdapter()返回的adapter里的
     * 所以刷新某个Provider，要获取到这个Provider的getAdapter()返回的Adapter
     *
     */
    override fun reloadProvider() {
        // The safe call makes this a no-op when no container is attached.
        mIContainer?.refreshProvider(this)
    }

    fun show() {
        val simpleAdapter = simpleAdapter
        // Content that is already shown is kept. Otherwise provideData is asked again, so it may
        // now return a value where it first gave null.
        if (simpleAdapter.dataContainer.size() > 0) {
            return
        }
        val t = provideData()
        if (t != null) {
            simpleAdapter.dataContainer.add(t)
        }
    }

    /**
     * 功能描述
     * 更新DataContainer
     *
     * @param container
     */
    open fun updateDataContainer(container: DataContainer<T>) {}
    override val adapter: SimpleAdapter<T>
        get() = simpleAdapter
}
