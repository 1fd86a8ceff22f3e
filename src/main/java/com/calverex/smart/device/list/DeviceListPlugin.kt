/*
 * Device list plugin whose onCreate counts the instance, runs initialization, subscribes to
 * device_list_refresh data and hands itself to the device list service. onViewCreated shows a
 * skeleton placeholder, and the first non-empty data refreshes the provider and removes that
 * placeholder. onDestroy decrements the instance count and clears the style holder once no
 * instance remains.
 */
package com.calverex.smart.device.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.dpc.provider.extension.LifecyclePlugin
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListPlugin : LifecyclePlugin(), ListenersHolder {

    /**
     * Set through ListenersHolder; it is called before and after each data apply and is optional.
     */
    private var dataApplyListener: IDeviceDataApplyListener? = null

    /**
     * Resolved on first use and may be null, so every use goes through a safe call.
     */
    private val service by lazy { serviceOf(AbsDeviceListService::class) }

    override fun init(context: Context) {
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The placeholder stays visible until dataReady runs refreshSelf.
        Skeleton.showSkeleton(mIContainer)
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListener = listener
    }

    override fun onCreate(context: Context?, parent: IContainer?, extParam: ExtParam) {
        super.onCreate(context, parent, extParam)
        // The returned id tags the logs and is passed to providerCreated so the service can tell
        // instances apart.
        val instanceId = DeviceListInstanceCount.onDeviceListCreated()
        logDevList("DeviceListPlugin => onCreate, instance $instanceId")
        FrameRecorder.startRecordDeviceList()

        serviceOf<AbsDeviceInitializeService>()?.initialize()
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            // Reads the optional onlyResume flag from the node config, which defaults to false.
            val onlyResume = extParam.config?.getBooleanValue("onlyResume") ?: false
            addDataObserver<DeviceListData>("device_list_refresh", this@DeviceListPlugin, onlyResume) { data ->
                if (data.rooms.isEmpty() && data.list.isEmpty()) {
                    clearViewData()
                } else {
                    dataReady(data.rooms, data.list)
                }
            }
        }
        // The !! throws when onCreate receives a null context.
        service?.providerCreated(context!!, this, this, instanceId)
        service?.deviceListConfig?.deviceListStateHolder?.switchState(DeviceListState.STATE_ACC_1, "start")
    }

    private fun clearViewData() {
        logDevList("DeviceListPlugin => clearView")
    }

    private fun dataReady(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        // Order matters: the listener sees the new rooms and devices before the provider refresh
        // and is told afterwards.
        dataApplyListener?.beforeDataApply(rooms, devices)
        refreshSelf()
        logDevList("DeviceListPlugin => onDataUpdate")
        dataApplyListener?.afterDataApplied()
    }

    private fun refreshSelf() {
        mIContainer?.refreshProvider(this)
        // Hiding the skeleton after the refresh means the placeholder is removed only once real
        // content has been requested.
        Skeleton.hideSkeleton()
    }

    override fun refresh(isInit: Boolean) {
        super.refresh(isInit)
        // isInit is passed as both flags, so only an initial refresh asks startRefresh to use
        // cached data.
        refresh(isInit, isInit)
    }

    private fun refresh(animation: Boolean, cache: Boolean) {
        service?.deviceListConfig?.refreshAction?.startRefresh(cache, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Skeleton.hideSkeleton()
        val onDeviceListDestroyed = DeviceListInstanceCount.onDeviceListDestroyed()
        // Only the last live instance clears the shared style holder. For example, destroying one
        // of two instances leaves a count of 1 and keeps the holder.
        if (onDeviceListDestroyed == 0) {
            service?.setStyleHolder(null)
        }
        logDevList("DeviceListPlugin => onDestroy")
    }

    /**
     * Singleton, so a single placeholder is shared by all plugin instances, and any instance's
     * data removes it.
     */
    object Skeleton {
        private var viewParent: ViewGroup? = null
        private var view: View? = null
        fun showSkeleton(mIContainer: IContainer?) {
            // This guard keeps a second instance from adding another placeholder while one is
            // showing.
            if (view == null) {
                // Each lookup returns early when the fragment view, the DPCSkeleton provider or
                // the skeleton DSL node is missing.
                viewParent = (mIContainer?.fragment?.view as? ViewGroup) ?: return
                val plugin =
                    ThingProviderManager.getInstance().findProviderByName("DPCSkeleton")
                        ?: return

                val dslNode =
                    mIContainer?.getDSLNode(
                        DSLNodeType.SKELETON,
                        plugin
                    ) ?: return
                plugin.onCreate(viewParent?.context, null, ExtParam(dslNode.config))
                // Builds only the adapter's first item as the placeholder view.
                view = (plugin.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).getView(viewParent!!)
                viewParent?.addView(view)
            }
        }

        fun hideSkeleton() {
            viewParent?.removeView(view)
            // Resetting both fields allows the next showSkeleton call to build a fresh
            // placeholder.
            view = null
            viewParent = null
        }
    }
}
