/*
 * Bridges device, group, Bluetooth and permission events into the home page's common logic
 * service. onStart registers six named logic blocks with that service and attaches a device-mapper
 * bridge, a local Bluetooth receiver, a device-service listener and a permission callback. onStop
 * detaches everything except the logic blocks, so the two calls are meant to run as a lifecycle
 * pair. Listener callbacks pack each event into a Bundle and call executeBlock under the block's
 * name, while Bluetooth changes refresh the device data cache. Helpers are lazy singletons per
 * instance, so the objects unregistered in onStop are the same ones registered in onStart.
 */
package com.calverex.smart.device.list.block

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.LogIntentBundleBuilders
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import broadcast.LocalBroadcaster
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.block.common.CommonLongBlock
import com.calverex.smart.homepage.block.common.CommonStringBlock
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.utils.BLEUtil
import intlog.IntLog
import textlog.ConcatStrings

/**
 * onStart and onStop receive the lifecycle owner to which the registered blocks are bound; the
 * activity is used for broadcaster lookup, BLE checks and the mapper bridge.
 */
class DeviceLogicBlock(private val activity: FragmentActivity) : SimpleLifecycleWrapper() {

    private val tag = "DeviceLogicBlock"

    /**
     * bluetooth adapter states
     */
    private val ble_open = BluetoothAdapter.STATE_ON

    /**
     * Compared with the broadcast's state extra; any other value, including the default 0 when the
     * extra is missing, falls through to the empty branch.
     */
    private val ble_close = BluetoothAdapter.STATE_OFF

    /**
     * Lazy so that the exact instance registered with the broadcaster in onStart is the one
     * unregistered in onStop.
     */
    private val bleReceiver: BleReceiver by lazy {
        BleReceiver(this)
    }

    /**
     * May resolve to null, in which case no blocks are added and every executeBlock call through
     * it is skipped by the safe call.
     */
    internal val service: AbsHomeCommonLogicService? by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    private val deviceMapperListener: DeviceOperationBridge by lazy {
        DeviceOperationBridge(activity)
    }

    private val callback: PermissionCallback by lazy {
        PermissionCallback(this)
    }

    private val deviceListener: DeviceListener by lazy {
        DeviceListener(this)
    }

    /**
     * Both checks must pass: a device configured without BLE support reports false even with the
     * adapter on.
     */
    internal fun isBLEEnabled(): Boolean {
        return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity)
    }

    override fun onStart(owner: LifecycleOwner) {
        log(tag, "onStart")
        service?.apply {
            // These block names match those DeviceListener passes to executeBlock, which is how
            // each device or group event is paired with its block.
            addLogic(CommonIntBlock(owner, "home_device_add"))
            addLogic(CommonStringBlock(owner, "home_device_remove", "id"))
            addLogic(CommonLongBlock(owner, "home_group_add", "id"))
            addLogic(CommonLongBlock(owner, "home_group_dissolved", "id"))
            addLogic(CommonBundleBlock(owner, "home_device_name_change"))
            addLogic(CommonBundleBlock(owner, "home_group_name_change"))
        }

        serviceOf<AbsDeviceDataService>()?.apply {
            addDeviceMapperListener(deviceMapperListener)
        }

        // Uses the in-app local broadcaster, not a system broadcast, and only this action;
        // BleReceiver reads the int extra "state" from it.
        LocalBroadcaster.getInstance(activity)
            .registerReceiver(bleReceiver, IntentFilter("com.calverex.smart.bluetooth.received"))

        serviceOf<AbsDeviceService>()?.apply {
            registerDeviceServiceListener(deviceListener)
        }

        serviceOf<AbsHomeProxyService>()?.apply {
            registerPermissionCallback(callback)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Must use the same broadcaster instance and receiver as onStart.
        LocalBroadcaster.getInstance(activity).unregisterReceiver(bleReceiver)

        serviceOf<AbsDeviceService>()?.apply {
            unregisterDeviceServiceListener(deviceListener)
        }

        serviceOf<AbsHomeProxyService>()?.apply {
            unregisterPermissionCallback(callback)
        }

        serviceOf<AbsDeviceDataService>()?.apply {
            removeDeviceMapperListener(deviceMapperListener)
        }
        log(tag, "onStop")
    }

    fun updateBleStatus() {
        serviceOf<AbsDeviceDataService>()?.apply {
            // If dataApi is null nothing is refreshed.
            dataApi?.updateCache()
        }
    }

    private class BleReceiver(val block: DeviceLogicBlock) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or an absent extra both yield 0.
            val bleState = intent?.getIntExtra("state", 0) ?: 0
            IntLog.logWithPrefix(bleState, "bluetooth state change:", block.tag)
            // Refreshes only when the broadcast state disagrees with isBLEEnabled(): STATE_ON
            // while isBLEEnabled() is false triggers updateBleStatus, STATE_ON while it is true
            // does nothing.
            when (bleState) {
                block.ble_open -> {
                    if (block.isBLEEnabled().not()) {
                        block.updateBleStatus()
                    }
                }
                block.ble_close -> {
                    if (block.isBLEEnabled()) {
                        block.updateBleStatus()
                    }
                }
                else -> {
                    //do nothing
                }
            }
        }

    }

    /**
     * Forwards selected permission results to the common logic service as a named block.
     */
    private class PermissionCallback(val block: DeviceLogicBlock) : PermissionResultCallback {
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
        ) {

            ConcatStrings.appendAndLog(
                StringBuilder("onRequestPermissionsResult").append(requestCode).append(','),
                grantResults.size != 0,
                "HomeDeviceBlock"
            )
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is ignored.
            if (grantResults.size != 0) {
                when (requestCode) {
                    // Only request code 110 is forwarded, with the code itself as the
                    // "requestCode" int in the bundle.
                    110 -> {
                        val bundle = Bundle().apply {
                            putInt("requestCode", requestCode)
                        }
                        block.service?.executeBlock(
                            "ble_and_location_permission_result",
                            bundle
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Turns each device-service callback into an executeBlock call whose name matches a block
     * registered in onStart.
     */
    private class DeviceListener(val block: DeviceLogicBlock) : OnDeviceServiceListener {
        override fun onDeviceNameChanged(devId: String?, newName: String?) {
            log(block.tag, "onDeviceNameChanged => $devId,$newName")
            block.service?.executeBlock(
                "home_device_name_change",
                LogIntentBundleBuilders.bundleOf("id", devId, "name", newName)
            )
        }

        override fun onDeviceRemoved(devId: String?) {
            log(block.tag, "onDeviceRemoved => $devId")
            // The device id is sent under "id"; a null devId is passed through as is.
            block.service?.executeBlock(
                "home_device_remove",
                LogIntentBundleBuilders.bundleOf("id", devId)
            )
        }

        override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
            log(block.tag, "onDevicesAdd")
            // No payload is sent; the added ids and roomRelationChanged flag are dropped.
            block.service?.executeBlock("home_device_add", null)
        }

        override fun onGroupAdd(groupId: Long) {
            log(block.tag, "onGroupAdd => $groupId")
            block.service?.executeBlock(
                "home_group_add",
                Bundle().apply {
                    putLong("id", groupId)
                }
            )
        }

        override fun onGroupDissolved(groupId: Long) {
            log(block.tag, "onGroupDissolved => $groupId")
            // Looks the service up again here rather than reusing block.service.
            serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                "home_group_dissolved",
                Bundle().apply {
                    putLong("id", groupId)
                }
            )
        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {
            log(block.tag, "onGroupNameChanged => $groupId,$newName")
            block.service?.executeBlock(
                "home_group_name_change",
                Bundle().apply {
                    putLong("id", groupId)
                    putString("name", newName)
                }
            )
        }

        /**
         * Share-related events are only logged and dispatch nothing.
         */
        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
            log(block.tag, "onShareDeviceChanged")
        }

        override fun onShareFamilyRemoved() {
            log(block.tag, "onShareFamilyRemoved")
        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
            log(block.tag, "onShareGroupChanged")
        }
    }
}
