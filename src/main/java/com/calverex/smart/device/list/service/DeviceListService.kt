/*
 * The home device list's service: the host's config (its builder), the list's style (grid or
 * linear) and style holder, the rooms and the selected one, and the listeners of the list's
 * scrolling, of its items coming into and leaving view, of its rooms and of each data apply; a list
 * made by its host joins its blocks to the home's common logic, and each load of the home's data
 * (the device data service, attached with the host's config) is the list's refresh: its rooms and
 * cards, handed on from the data service's looper. A style change and a move to a room reach the
 * room pages (the style holder); the list's container shown or hidden is told to the visibility
 * listeners.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.RoomItemUIBean
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.block.DeviceListRefreshBlock
import com.calverex.smart.device.list.manager.DevListViewChangeListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import java.util.concurrent.CopyOnWriteArraySet

class DeviceListService : AbsDeviceListService() {
    override var deviceListConfig: DeviceListConfig? = null
        private set
    private var styleHolder: DeviceInfoHolder? = null
    private var uiUpdater: IUIUpdater? = null
    private var gridStyle = true
    private var rooms: List<IRoomUIBean> = emptyList()
    private var selectedRoom: IRoomUIBean? = null
    private var containerVisible = false
    private val viewChanges = DevListViewChangeListenerManager()
    private val scrolls = ScrollListenerManager()
    private val roomChanges = RoomChangeListenerManager()
    private val dataApplies = DataApplyListenerManager()
    private val visibilityListeners = CopyOnWriteArraySet<IContainerVisibilityListener>()

    override fun setDeviceConfigBuilder(configBuilder: DeviceListConfig.Builder?) {
        deviceListConfig = configBuilder?.build()
    }

    override fun getExternalDeviceListConfig() = deviceListConfig

    override fun setStyleHolder(infoHolder: DeviceInfoHolder?) {
        styleHolder = infoHolder
    }

    override fun changeStyle() {
        gridStyle = !gridStyle
        styleHolder?.getStyleManager()?.change()
    }

    override fun isGridStyle() = gridStyle

    override fun setUiUpdater(updater: IUIUpdater) {
        uiUpdater = updater
    }

    override fun updateUI() {
    }

    override fun getSelectedRoom() = selectedRoom

    override fun switchToRoom(id: Long) {
        selectedRoom = rooms.firstOrNull { it.id == id } ?: selectedRoom
        styleHolder?.switchToRoom(id)
    }

    override fun onRoomListChanged(roomList: List<IRoomUIBean>?) {
        rooms = roomList.orEmpty()
        if (selectedRoom !in rooms) selectedRoom = rooms.firstOrNull()
        roomChanges.onRoomChanged(rooms)
    }

    override fun registerRoomListChangeListener(roomListChangeListener: IRoomListChangeListener) =
        roomChanges.registerListener(roomListChangeListener)

    override fun unregisterRoomListChangeListener(roomListChangeListener: IRoomListChangeListener) =
        roomChanges.unregisterListener(roomListChangeListener)

    override fun addDevItemViewChangeListener(devListViewChangeListener: IDevListViewChangeListener) =
        viewChanges.registerListener(devListViewChangeListener)

    override fun removeDevItemViewChangeListener(devListViewChangeListener: IDevListViewChangeListener) =
        viewChanges.unregisterListener(devListViewChangeListener)

    override fun notifyDevListItemViewChange(isInView: Boolean, uiBeanList: List<IHomeUIItem?>?) {
        val items = uiBeanList.orEmpty().filterNotNull()
        if (isInView) viewChanges.notifyItemViewAttached(items) else viewChanges.notifyItemViewDetached(items)
    }

    override fun notifyDevItemViewChange(isInView: Boolean, item: IHomeUIItem?) {
        item ?: return
        if (isInView) viewChanges.notifyItemViewAttached(item) else viewChanges.notifyItemViewDetached(item)
    }

    override fun containerVisible(visible: Boolean) {
        containerVisible = visible
        visibilityListeners.forEach { it.onVisibilityChanged(visible) }
    }

    override fun registerContainerVisibilityListener(containerVisibilityListener: IContainerVisibilityListener) {
        visibilityListeners.add(containerVisibilityListener)
    }

    override fun unregisterContainerVisibilityListener(containerVisibilityListener: IContainerVisibilityListener) {
        visibilityListeners.remove(containerVisibilityListener)
    }

    override fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) = scrolls.registerListener(onScrollListener)

    override fun removeOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) = scrolls.unregisterListener(onScrollListener)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = scrolls.onScrollStateChanged(recyclerView, newState)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = scrolls.onScrolled(recyclerView, dx, dy)

    @Deprecated("")
    override fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, listenersHolder: ListenersHolder?) =
        providerCreated(context, lifecycleOwner, listenersHolder, 0)

    /**
     * A list made by its host: its holder is told of each data apply through this service's
     * listeners, and the list's blocks (card taps, a new group, the add entries, its refresh) join
     * the home's common logic.
     */
    override fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, listenersHolder: ListenersHolder?, instanceCount: Int) {
        listenersHolder?.setDataApplyListener(dataApplies)
        DeviceListLogic().register(context, lifecycleOwner)
        val logic = serviceOf<AbsHomeCommonLogicService>()
        logic?.addLogic(DeviceListRefreshBlock(lifecycleOwner))
        val config = deviceListConfig ?: return
        val data = serviceOf<AbsDeviceDataService>() ?: return
        val ready = object : OnDeviceDataReadyCallback {
            override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
                val cards = data.dataApi.getDataContainer().getMap().values.toList()
                val rooms = rooms(context, config)
                Handler(data.getLooper()).post { logic?.executeBlockEx("device_list_refresh", DeviceListData(rooms, cards)) }
            }
        }
        data.addDeviceDataListener(ready)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = data.removeDeviceDataListener(ready)
        })
        data.attachToLifecycle(context, config, lifecycleOwner)
    }

    /** The list's room pages: all the home's cards, then each room of the home with its devices and groups. */
    private fun rooms(context: Context, config: DeviceListConfig): List<IRoomUIBean> {
        val homeId = config.relationManager.relationId()
        val all = RoomItemUIBean(0L, context.getString(R.string.homepage_all_devices), homeId.toString(), null)
        return listOf(all) + ThingHomeSdk.getDataInstance().getHomeRoomList(homeId).map { room ->
            val ids = room.deviceList.orEmpty().map { it.devId } + room.groupList.orEmpty().map { it.id.toString() }
            RoomItemUIBean(room.roomId, room.name, homeId.toString(), ids.toSet())
        }
    }

    override fun registerDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener) =
        dataApplies.registerListener(deviceDataApplyListener)

    override fun unregisterDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener) =
        dataApplies.unregisterListener(deviceDataApplyListener)
}
