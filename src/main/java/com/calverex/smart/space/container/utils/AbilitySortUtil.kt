/*
 * Reorders grid items so that when an item would overflow a row (8 spans wide on pad, 4
 * otherwise), the first one-span item at or after it is moved up to fill the row. resort writes
 * into two shared lists, and finalList joins them, so resort must run first.
 */
package com.calverex.smart.space.container.utils

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.room.SpacePage

/**
 * 计算排序, 修正能力的排序
 */
class AbilitySortUtil {

    /**
     * Only ever appended to, so items from earlier resort calls on the same instance stay in
     * finalList.
     */
    private val calSortedList = mutableListOf<ISpaceLayoutUIModel<*>>()
    private val calEndList = mutableListOf<ISpaceLayoutUIModel<*>>()

    private val isPad = LargeScreen.isPad()

    private val spanSize = if (isPad) 8 else 4

    fun finalList(): List<ISpaceLayoutUIModel<*>> {
        val list = mutableListOf<ISpaceLayoutUIModel<*>>()
        list.addAll(calSortedList)
        list.addAll(calEndList)
        return list
    }

    fun resort(list: List<ISpaceLayoutUIModel<*>>) {
        list.apply {
            var currentProcessedSpanSize = 0
            val leadSortedList = mutableListOf<ISpaceLayoutUIModel<*>>()
            var position = 0
            while (position < list.size) {
                val sortItem = list[position]
                val spanSize = SpacePage.SPAN_SIZE_MAP[sortItem.getItemViewType()] ?: 1
                currentProcessedSpanSize += spanSize
                // Example with width 4 and spans A2, B1, C2, D1: C raises the total to 5, D is the
                // first one-span item from C on, so the result becomes A, B, D, C.
                if (currentProcessedSpanSize >= this@AbilitySortUtil.spanSize) {
                    if (currentProcessedSpanSize % this@AbilitySortUtil.spanSize != 0) {

                        // 从当前到当前行都塞满
                        val remainList = list.subList(position, list.size).toMutableList()
                        val fitItem = remainList.firstOrNull { item ->
                            val itemSpan = SpacePage.SPAN_SIZE_MAP[item.getItemViewType()]
                            // Types missing from the map count as 1 in the loop above, but they
                            // are never picked as filler here.
                            itemSpan != null && itemSpan == 1
                        }
                        if (fitItem != null) {
                            // 重排
                            leadSortedList.add(fitItem)
                            calSortedList.addAll(leadSortedList)
                            // 删除掉已经排序的 fitItem
                            remainList.remove(fitItem)
                            // This pass's items are now either in calSortedList or in remainList,
                            // so the recursive call rebuilds the tail.
                            calEndList.clear()
                            resort(remainList)

                            return
                        } else {
                            // No filler was found, so the item goes to the tail and the running
                            // total is not reset.
                            calEndList.add(sortItem)
                        }
                    } else {
                        leadSortedList.add(sortItem)
                        calEndList.add(sortItem)
                        // The row is exactly full, so counting starts again for the next row.
                        currentProcessedSpanSize = 0
                    }
                } else {
                    leadSortedList.add(sortItem)
                    calEndList.add(sortItem)
                }
                position++
            }
        }
    }
}
