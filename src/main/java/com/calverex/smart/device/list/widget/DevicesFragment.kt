/*
 * The page of one room of the home device list (a view, one per page of the room pager): its
 * cards, of the home's cards those the room shows, in the list or grid style that the style
 * manager picks for their number, through a DeviceListAdapter and the config's delegates, its cards
 * in sight reported by the exposure manager; a fling pauses the cards' image loads until the list
 * rests. Laid out again, it tells its holder, so the selected
 * room's page gets its cards.
 */
package com.calverex.smart.device.list.widget

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.DeviceListAdapter
import com.calverex.smart.device.list.adapter.RoomAttachedListener
import com.calverex.smart.device.list.adapter.SnapObserver
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

class DevicesFragment(
    context: Context,
    private val holder: RoomAttachedListener,
    onScrollListener: RecyclerView.OnScrollListener
) : FrameLayout(context) {

    private val recyclerView = RecyclerView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addOnScrollListener(onScrollListener)
    }
    private val observer = object : RecyclerView.AdapterDataObserver() {}
    private var room: IRoomUIBean? = null
    private var adapter: DeviceListAdapter? = null
    private var adapterRoom: IRoomUIBean? = null

    /** The style the page is drawn in, null before its first cards. */
    var currentProvider: IRoomStyleHandler? = null
        private set

    init {
        addView(recyclerView)
        // A fling is a fast scroll: the delegates that load images wait until the list rests.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val speedListeners = adapter?.delegates.orEmpty().filterIsInstance<ScrollSpeedListener>()
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING -> speedListeners.forEach { it.onScrollFast() }
                    RecyclerView.SCROLL_STATE_IDLE -> speedListeners.forEach { it.onScrollSlow() }
                }
            }
        })
    }

    fun setRoom(room: IRoomUIBean) {
        if (this.room?.isSame(room) != true) {
            adapter?.setItems(emptyList())
        }
        this.room = room
    }

    fun isSameRoom(room: IRoomUIBean?) = this.room?.isSame(room) == true

    fun isGridStyle() = currentProvider?.name() == "TYPE_MULTI"

    fun scroll2Top() {
        recyclerView.scrollToPosition(0)
    }

    fun clearData() {
        adapter?.setItems(emptyList())
    }

    /** Shows the room's cards of the home's; a new style (or room) gets a new adapter. */
    fun select(room: IRoomUIBean, manager: IDeviceStyleManager, data: List<HomeItemUIBean>, snapObserver: SnapObserver) {
        setRoom(room)
        val config = serviceOf<AbsDeviceListService>()?.deviceListConfig ?: return
        val cards = data.filter { room.contains(it) }
        val style = manager.get(cards.size)
        var shown = adapter
        if (shown == null || style !== currentProvider || !room.isSame(adapterRoom)) {
            currentProvider?.unHandleView(recyclerView)
            shown = DeviceListAdapter(context, config, style.name() == "TYPE_MULTI", room)
            recyclerView.adapter = shown
            style.handleView(recyclerView, room, observer)
            currentProvider = style
            adapter = shown
            adapterRoom = room
        }
        shown.setItems(config.delegateProvider.provideShownData(config, cards, room))
        DeviceListViewExposureManager.getInstance().start((parent as? RecyclerView)?.getChildAdapterPosition(this) ?: 0, recyclerView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        room?.let { holder.onRoomAttached(it) }
    }
}
