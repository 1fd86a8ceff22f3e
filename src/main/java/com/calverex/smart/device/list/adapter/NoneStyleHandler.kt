/*
 * A room style handler that does nothing: it reports an empty name and value -1, and both
 * handleView and unHandleView leave the RecyclerView untouched.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

class NoneStyleHandler: IRoomStyleHandler {
    override fun name() = ""
    override fun value() = -1
    override fun handleView(
        recyclerView: RecyclerView,
        room: IRoomUIBean,
        observer: RecyclerView.AdapterDataObserver
    ) {
    }

    override fun unHandleView(recyclerView: RecyclerView) {

    }
}
