/*
 * Wires the home page device block into the app's services for the lifetime of its owner. onCreate
 * registers common logic blocks for device and group add, remove and rename events. It also
 * installs device and group mappers backed by the device list's UI data hub into the
 * FamilyHomeDataManager singleton, and registers a Bluetooth local broadcast receiver, a device
 * service listener and a permission result callback. onDestroy unregisters each of these and
 * clears the mappers. updateBleStatus reruns the manager's data analysis and then executes the
 * refresh block.
 */
package com.tuya.smart.homepage.common.block.common.device

import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.block.common.CommonBundleBlock
import com.tuya.smart.homepage.block.common.CommonIntBlock
import com.tuya.smart.homepage.block.common.CommonLongBlock
import com.tuya.smart.homepage.block.common.CommonStringBlock
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.homepage.utils.ConfigUtil
import com.tuya.smart.utils.BLEUtil

/**
 * 此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码
 */
@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class HomeDeviceBlock(internal val activity: FragmentActivity) :
    BaseLogicBlock(activity, "home_device") {

    /**
     * The receiver, callback and listener are each created once, so the instance unregistered in
     * onDestroy is the same one registered in onCreate.
     */
    private val bleReceiver by lazy {
        BleBroadcastReceiver(this@HomeDeviceBlock)
    }
    internal val ble_open = 12
    internal val ble_close = 10

    internal fun isBLEEnabled(): Boolean {
        // True only when the configuration reports BLE support and Bluetooth is currently enabled
        // on the device.
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity)
    }

    internal val tag = HomeDeviceBlock::class.java.simpleName
    internal val mAbsHomeCommonLogicService by lazy {
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name
        )
    }
    private val callback by lazy { PermissionResultCallback(this@HomeDeviceBlock, activity) }
    private val deviceListener by lazy { DeviceServiceListener(this@HomeDeviceBlock) }
    override fun run(bundle: Bundle?) {

    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each service lookup may return null, in which case that registration is skipped without
        // error.
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name
        )?.let { service ->
            service.addLogic(CommonIntBlock(owner, "home_device_add"))
            service.addLogic(CommonStringBlock(owner, "home_device_remove", "id"))
            service.addLogic(CommonLongBlock(owner, "home_group_add", "id"))
            service.addLogic(CommonLongBlock(owner, "home_group_dissolved", "id"))
            service.addLogic(CommonBundleBlock(owner, "home_device_name_change"))
            service.addLogic(CommonBundleBlock(owner, "home_group_name_change"))
        }

        val dataHub = TuyaDeviceListBizClient.getManager().deviceListUseCase.uiDataHub
        // The operation bridge is attached here only to the device mapper, so the BLE permission
        // handling is tied to device beans and not to groups.
        FamilyHomeDataManager.getInstance()
            .setDataMapperListener(DeviceMapper(dataHub).apply {
                operationBridge = DeviceOperationBridge(activity)
            }, GroupMapper(dataHub))
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(bleReceiver, IntentFilter("com.tuya.smart.bluetooth.received"))

        MicroContext.findServiceByInterface<AbsDeviceService>(
            AbsDeviceService::class.java.name
        )?.let { service ->
            service.registerDeviceServiceListener(deviceListener)
        }
        MicroContext.findServiceByInterface<AbsHomepageTriggerService>(
            AbsHomepageTriggerService::class.java.name
        )?.let { service ->
            service.registerRequestPermissionsResultCallback(callback)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(bleReceiver)
        MicroContext.findServiceByInterface<AbsDeviceService>(
            AbsDeviceService::class.java.name
        )?.let { service ->
            service.unregisterDeviceServiceListener(deviceListener)
        }
        // Passing null for both mappers detaches the ones installed in onCreate, including the
        // bridge that holds the activity.
        FamilyHomeDataManager.getInstance().setDataMapperListener(null, null)
        MicroContext.findServiceByInterface<AbsHomepageTriggerService>(
            AbsHomepageTriggerService::class.java.name
        )?.let { service ->
            service.unregisterRequestPermissionsResultCallback(callback)
        }

    }


    /**
     * 蓝牙开关变化，家庭页面热更新能力
     */
    fun updateBleStatus() {
        // The refresh block is executed inside the lambda passed to analysisData rather than
        // straight after the call, so it waits until analysisData invokes that lambda.
        FamilyHomeDataManager.getInstance().analysisData(null) {
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name
            )?.executeBlock("home_refresh")
        }
    }

}
