/*
 * The home device list's service: the host's config (its builder), the list's style (grid or
 * linear) and style holder, the rooms and the selected one, and the listeners of the list's
 * scrolling, of its items coming into and leaving view, of its rooms and of each data apply; a list
 * made by its host joins its blocks to the home's common logic.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.api.bean.DeviceListConfig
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
    }

    override fun isGridStyle() = gridStyle

    override fun setUiUpdater(updater: IUIUpdater) {
        uiUpdater = updater
    }

    override fun updateUI() {
    }

    override fun getSelectedRoom() = selectedRoom

    override fun switchToRoom(id: Long) {
        selectedRoom = rooms.getOrNull(id.toInt()) ?: selectedRoom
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
        serviceOf<AbsHomeCommonLogicService>()?.addLogic(DeviceListRefreshBlock(lifecycleOwner))
    }

    override fun registerDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener) =
        dataApplies.registerListener(deviceDataApplyListener)

    override fun unregisterDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener) =
        dataApplies.unregisterListener(deviceDataApplyListener)
}
