/*
 * SimpleProvider variant that shows a list: its adapter is a SimpleListAdapter, and subclasses
 * fill rows through updateListDataContainer.
 */
package com.calverex.smart.dpc.provider.extension

abstract class SimpleListProvider<T> : SimpleProvider<T>() {

    override fun provideAdapter(data: T?): SimpleAdapter<T> {
        return SimpleListAdapter(mContext!!, this, this)
    }

    /**
     * The cast relies on provideAdapter returning a SimpleListAdapter, whose container is a list
     * container. An override returning another adapter would make it throw ClassCastException.
     */
    final override fun updateDataContainer(container: DataContainer<T>) {
        updateListDataContainer(container as ListDataContainer<T>)
    }

    /**
     * 功能描述
     * 更新ListDataContainer
     * 可以添加和删除对应位置的Item数据
     * @param container
     */
    open fun updateListDataContainer(container: ListDataContainer<T>) {}
}
