/*
 * What a host hands the home device list: the action that refreshes it, the filters of the
 * devices and groups it shows and its controller of the list's own entries (built by its Builder).
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.DeviceCoreProxy
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.dp.parser.IDpTranslatorManager
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.ui.IDelegateProvider
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.device.list.impl.DelegateProviderImpl
import com.calverex.smart.device.list.impl.DeviceListStateHolderImpl
import com.calverex.smart.device.list.dp.DpControllerProvider
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DeviceListConfig private constructor(
    val refreshAction: IDeviceListRefreshAction?,
    val deviceFilter: IDeviceFilter<DeviceBean>?,
    val groupFilter: IDeviceFilter<GroupBean>?,
    val relationManager: IRelationManager,
    val deviceListController: IDeviceListController?
) {
    /** The list's state (normal, or loading its first screens). */
    val deviceListStateHolder: IDeviceListStateHolder = DeviceListStateHolderImpl()

    /** The devices and groups of the SDK's data, by id. */
    val deviceCoreProxy = DeviceCoreProxy()

    /** The rows of a room page and the delegates that draw them. */
    val delegateProvider: IDelegateProvider = DelegateProviderImpl()

    /** A card's data point controls: its controller, dialog parts and dialog maker. */
    val dpControllerProvider: IDpControllerProvider = DpControllerProvider()

    /** The translation rules of the cards' number data points: no host of this tree gives one. */
    val dpTranslatorManager: IDpTranslatorManager? = null

    class Builder {
        private var refreshAction: IDeviceListRefreshAction? = null
        private var deviceFilter: IDeviceFilter<DeviceBean>? = null
        private var groupFilter: IDeviceFilter<GroupBean>? = null
        private lateinit var relationManager: IRelationManager
        private var deviceListController: IDeviceListController? = null

        fun refreshAction(action: IDeviceListRefreshAction?) = apply { refreshAction = action }

        fun deviceFilter(filter: IDeviceFilter<DeviceBean>?) = apply { deviceFilter = filter }

        fun groupFilter(filter: IDeviceFilter<GroupBean>?) = apply { groupFilter = filter }

        fun relationManager(manager: IRelationManager) = apply { relationManager = manager }

        fun deviceListController(controller: IDeviceListController?) = apply { deviceListController = controller }

        fun build() = DeviceListConfig(refreshAction, deviceFilter, groupFilter, relationManager, deviceListController)
    }
}
