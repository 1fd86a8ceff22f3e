/*
 * Declares the abstract micro-service behind the device-list UI. It is set up through
 * providerCreated with a context, a LifecycleOwner and an optional ListenersHolder. It holds the
 * config built from setDeviceConfigBuilder and the style set through setStyleHolder. Scroll
 * callbacks, item visibility, container visibility and room-list changes arrive through its notify
 * and on methods and are fanned out to registered listeners, and each listener type has a matching
 * register and unregister call.
 */
package com.calverex.smart.device.list.api.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder

abstract class AbsDeviceListService : MicroService() {

    abstract fun changeStyle()

    /**
     * The builder may be null, and getDeviceListConfig may likewise return null, so callers must
     * handle a missing config.
     */
    abstract fun setDeviceConfigBuilder(configBuilder: DeviceListConfig.Builder?)

    abstract val deviceListConfig: DeviceListConfig?

    abstract fun getExternalDeviceListConfig(): DeviceListConfig?

    abstract fun setStyleHolder(infoHolder: DeviceInfoHolder?)

    abstract fun updateUI()

    abstract fun getSelectedRoom(): IRoomUIBean?

    abstract fun addDevItemViewChangeListener(devListViewChangeListener: IDevListViewChangeListener)

    abstract fun removeDevItemViewChangeListener(devListViewChangeListener: IDevListViewChangeListener)

    abstract fun containerVisible(visible: Boolean)

    abstract fun registerContainerVisibilityListener(containerVisibilityListener: IContainerVisibilityListener)

    abstract fun unregisterContainerVisibilityListener(containerVisibilityListener: IContainerVisibilityListener)

    abstract fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener)

    abstract fun removeOnScrollListener(onScrollListener: RecyclerView.OnScrollListener)

    /**
     * This overload lacks instanceCount and is deprecated; the four-argument providerCreated below
     * is the form that carries the instance count.
     */
    @Deprecated("")
    abstract fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, listenersHolder: ListenersHolder?)

    abstract fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    abstract fun providerCreated(context: Context, lifecycleOwner: LifecycleOwner, listenersHolder: ListenersHolder?, instanceCount: Int)

    abstract fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    abstract fun isGridStyle(): Boolean

    /**
     * This is the list form of notifyDevItemViewChange; both the list and its elements may be
     * null, and isInView carries the visibility the items are reported with.
     */
    abstract fun notifyDevListItemViewChange(isInView: Boolean, uiBeanList: List<IHomeUIItem?>?)

    abstract fun notifyDevItemViewChange(isInView: Boolean, item: IHomeUIItem?)

    abstract fun onRoomListChanged(roomList: List<IRoomUIBean>?)

    abstract fun setUiUpdater(updater: IUIUpdater)

    abstract fun registerRoomListChangeListener(roomListChangeListener: IRoomListChangeListener)

    abstract fun unregisterRoomListChangeListener(roomListChangeListener: IRoomListChangeListener)

    /**
     * Selects a room by its Long id; the current choice is read back through getSelectedRoom,
     * which may return null.
     */
    abstract fun switchToRoom(id: Long)

    abstract fun registerDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener)
    abstract fun unregisterDataApplyListener(deviceDataApplyListener: IDeviceDataApplyListener)
}
