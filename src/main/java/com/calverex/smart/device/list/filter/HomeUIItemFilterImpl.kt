/*
 * Decides whether a home UI item id is shown by asking every registered filter. The item is shown
 * only when all of them agree, and it is shown by default when none are registered.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.ui.AbsHomeUIItemFilter
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter
import java.util.concurrent.CopyOnWriteArrayList

class HomeUIItemFilterImpl : AbsHomeUIItemFilter() {

    /**
     * A copy-on-write list lets filters be added while isShowUIItem iterates, without a
     * ConcurrentModificationException.
     */
    private val filters = CopyOnWriteArrayList<IHomeUIItemFilter>()

    override fun addCustomFilter(iHomeUIItemFilter: IHomeUIItemFilter) {
        filters.add(iHomeUIItemFilter)
    }

    override fun isShowUIItem(id: String): Boolean {
       return if (filters.isNotEmpty()){
            filters.all {
                it.isShowUIItem(id)
            }
        }else{
            true
        }
    }


}
