/*
 * The configured beans of the personal center's cells, by cell type: the title, icon and link that
 * the stored config gives a cell.
 */
package com.calverex.smart.personal

import java.util.concurrent.ConcurrentHashMap

object CustomCellDataManager {
    private val beans = ConcurrentHashMap<String, SuperCellBean>()

    @JvmStatic
    fun putCustomBean(bean: SuperCellBean) {
        beans[bean.type] = bean
    }

    @JvmStatic
    fun getCustomBean(type: String): SuperCellBean? = beans[type]

    /** Forgets the beans of the config read last (another home's). */
    @JvmStatic
    fun clear() = beans.clear()
}
