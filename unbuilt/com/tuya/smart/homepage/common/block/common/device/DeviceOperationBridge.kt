/*
 * Collects, during each mapping pass of the home data manager, whether any device needs Bluetooth,
 * and afterwards requests location and Bluetooth permissions if either is missing. The calls must
 * come in order: operationOnBeforeDataMap resets the state, operationOnDataMapping runs per device
 * bean, and operationOnDataMapped reads the collected offline IDs and mesh flag. This state lives
 * across passes, so skipping the reset would carry stale results forward.
 */
package com.tuya.smart.homepage.common.block.common.device

import androidx.fragment.app.FragmentActivity

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.tuya.smart.homepage.model.manager.AbsHomeDataManager
import com.tuya.smart.homepage.utils.LocationPermissionUtils
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceOperationBridge(private val activity: FragmentActivity) :
        AbsHomeDataManager.IOperationBridge<DeviceBean> {

    private val bleOfflineDevIds: ArrayList<String> by lazy {
        arrayListOf<String>()
    }

    private var hasMeshDevice = false
    override fun isBLEOpen(): Boolean {

        return LocationPermissionUtils.isBLEOpen(activity)
    }

    override fun isBLEPermissionAllowed(): Boolean {

        return LocationPermissionUtils.hasLocationPermission(activity)
    }

    override fun operationOnBeforeDataMap() {
        // Without this clear, an offline device from a previous pass would still trigger a
        // permission request after it came back online.
        bleOfflineDevIds.clear()
        hasMeshDevice = false
    }

    override fun operationOnDataMapped() {
        // Example: a pass with no offline BLE client but one mesh device leaves the list empty and
        // the flag true, so the permission check still runs.
        if (bleOfflineDevIds.isNotEmpty() || hasMeshDevice) {
            if (isBLEOpen()) {
                if (!LocationPermissionUtils.hasLocationPermission(activity) || !LocationPermissionUtils.hasBlePermission(
                        activity
                    )
                ) {
                    LocationPermissionUtils.requestLocationAndBlePermission(
                        activity,
                        HomeDeviceBlock::class.simpleName,
                        true,
                        110,
                        OperationOnDataMappedCallback(),
                        {
                            // The preference is stored only when the lambda receives true; nothing
                            // is written when it is false.
                            if (it) {
                                TYSecurityPreferenceGlobalUtil.set(
                                    "HAS_CHOOSE_PROHIBIT_BLE_LOCATE",
                                    true
                                )
                            }
                        }
                    )
                }
            } else {
                L.d("TAG", "isBLEOpen flase")
            }
        }
    }

    override fun operationOnDataMapping(
        manager: AbsHomeDataManager<DeviceBean>,
        bean: DeviceBean
    ) {
        if (manager.isClientBLEAndOffline(bean)) {
            bleOfflineDevIds.add(manager.getClientId(bean))
        }
        if (manager.isMeshDevice(bean)) {
            hasMeshDevice = true
        }
    }
}
