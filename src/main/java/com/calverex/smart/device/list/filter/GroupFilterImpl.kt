/*
 * Runs groups through a chain that starts with GroupCategoryFilter and continues with any custom
 * filters in insertion order. Each filter consumes the previous output, and the total number of
 * removed groups is then logged.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.sdk.bean.GroupBean

class GroupFilterImpl : IDeviceFilter<GroupBean> {

    /**
     * 按顺序执行
     */
    private val filters = arrayListOf<IDeviceFilter<GroupBean>>(
        GroupCategoryFilter()
    )

    /**
     * Appended filters run after the category filter and see only the groups it kept.
     */
    fun addCustomFilter(vararg filter: IDeviceFilter<GroupBean>) {
        filters.addAll(filter)
    }

    override fun filter(from: List<GroupBean>): List<GroupBean> {
        val count = from.size
        var data = from

        for (filter in filters) {
            data = filter.filter(data)
        }

        if (count == data.size) {
            logDevList("groups: filter nothing")
        } else {
            logDevList("${count - data.size} groups were filtered")
        }

        return data
    }
}
