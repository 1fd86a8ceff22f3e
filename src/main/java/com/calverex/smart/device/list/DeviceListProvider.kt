/*
 * The home device list's room pages as a DPC provider (the module table's dpcprovider row
 * DeviceListProvider, which a home page's template names after DeviceListPlugin): one row, a pager
 * of the home's rooms (FragmentRoomAdapter, a page a room), filled by each device_list_refresh data
 * of the home's common logic, its apply listener told around it. Made, it asks the device data
 * service for the home's data again; a refresh that brings none within 20 s ends the list's
 * loading state (RefreshTimeoutRunner). Its page resumed or paused shows or hides the list's
 * container (the service's visibility listeners).
 */
package com.calverex.smart.device.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.impl.DeviceListStyleProviderImpl
import com.calverex.smart.device.list.manager.DeviceListViewExposureManager
import com.calverex.smart.dpc.provider.extension.SimpleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListProvider : SimpleProvider<Boolean>(), ListenersHolder, IScroller {
    /** Made on first use, once the container holds its fragment (after the provider's onCreate). */
    private val roomAdapter: FragmentRoomAdapter by lazy {
        FragmentRoomAdapter(mIContainer!!.fragment, DeviceListStyleProviderImpl(), this, scrollListener, this)
            .also { service?.setStyleHolder(it) }
    }
    private var dataApplyListener: IDeviceDataApplyListener? = null
    private val refreshTimeout by lazy { RefreshTimeoutRunner(this) }
    private val service: AbsDeviceListService? get() = serviceOf<AbsDeviceListService>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            service?.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            service?.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun provideData() = true

    override fun getLayoutId() = R.layout.device_list_room_pager

    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        serviceOf<AbsHomeCommonLogicService>()?.addDataObserver<DeviceListData>("device_list_refresh", this) { data ->
            refreshTimeout.cancelRunner()
            dataApplyListener?.beforeDataApply(data.rooms, data.list)
            roomAdapter.update(data.rooms, data.list)
            dataApplyListener?.afterDataApplied()
        }
        refreshTimeout.startCountdown()
        serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
    }

    override fun viewInflated(view: View) {
        val pager = view as RecyclerView
        val adapter = roomAdapter
        pager.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = adapter
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val page = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (page >= 0) adapter.onPageSelected(page)
            }
        })
        adapter.switcher = Switcher { page ->
            pager.scrollToPosition(page)
            adapter.onPageSelected(page)
        }
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListener = listener
    }

    /** Redraws the row (the refresh's time-out). */
    fun refreshSelf() {
        mIContainer?.refreshProvider(this)
    }

    override fun scroll2Top(shouldCheck: Boolean) {
        roomAdapter.scrollToTop()
    }

    override fun onResume() {
        super.onResume()
        service?.containerVisible(true)
    }

    override fun onPause() {
        super.onPause()
        service?.containerVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshTimeout.cancelRunner()
        service?.setStyleHolder(null)
        DeviceListViewExposureManager.getInstance().release()
    }
}
