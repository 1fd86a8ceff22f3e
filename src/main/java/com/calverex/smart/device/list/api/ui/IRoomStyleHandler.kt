/*
 * Attaches a room style to a RecyclerView with an adapter observer, detaches it via unHandleView,
 * and identifies itself by value and name.
 */
package com.calverex.smart.device.list.api.ui

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface IRoomStyleHandler {

    fun handleView(recyclerView : RecyclerView,room : IRoomUIBean,observer : RecyclerView.AdapterDataObserver)

    fun unHandleView(recyclerView: RecyclerView)

    fun value() : Int

    fun name() : String
}
