/*
 * Walks the children currently attached to the RecyclerView inside the handler's update block.
 * Each DeviceNewViewHolder's bound item adds its batch dp queries to the tasks list passed to that
 * block.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.delegate.DeviceNewViewHolder

class SeekRunner(
    var recyclerView: RecyclerView?,
    private val handler: MeshStatusHandler
) : Runnable {

    override fun run() {
        recyclerView?.let { recycling ->
            if (recycling.childCount == 0) {
                return@let
            }
            handler.update { tasks ->
                val count = recycling.childCount
                for (i in 0 until count) {
                    val childAt = recycling.getChildAt(i)
                    // An exception from one child is printed and skipped, so the remaining
                    // children are still visited.
                    try {
                        when (val viewHolder = recycling.getChildViewHolder(childAt)) {
                            is DeviceNewViewHolder -> {
                                viewHolder.data?.getBatchData(tasks)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }
}
