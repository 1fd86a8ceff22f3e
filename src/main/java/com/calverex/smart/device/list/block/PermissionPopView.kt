/*
 * Home pop-up that runs the runtime permission flow for the location, BLE and nearby-device
 * permissions selected by its three flags. The creator sets those flags before the pop-up is
 * shown. showView records the flags in HomeRefreshPermissionRequestStateHolder, then passes them
 * to LocationPermissionUtils.requestPermissions along with callbacks that end the pop-up.
 */
package com.calverex.smart.device.list.block

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.BasePopView
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

class PermissionPopView(
    private val activity: FragmentActivity
) : BasePopView(131072) {
    /**
     * Defaults to true, so a pop-up built without setting any flags asks for location only.
     */
    var shouldLocationPermission: Boolean =true
    var shouldBlePermission: Boolean = false
    var shouldNearbyDevicePermission: Boolean = false

    override fun tag(): String {
        return "permission"
    }

    /**
     * Sets the HAS_CHOOSE_PROHIBIT_BLE_LOCATE secure preference only when location or BLE was
     * requested; a nearby-only flow just hides.
     */
    private fun finish(){
        if (shouldLocationPermission || shouldBlePermission) {
            ThingSecurityPreferenceGlobalUtil.set(
                "HAS_CHOOSE_PROHIBIT_BLE_LOCATE",
                true
            )
        }
        hideView()
    }

    override fun showView() {
        val dismissListener = object : PermissionUIDismissListener {
            override fun onDismiss() {
                finish()
            }

            override fun onDenyConfirmClick() {
                finish()
            }

            override fun onDenyCancelClick() {
                finish()
            }
        }
        // Receives a flag from the permission flow; false leaves the pop-up visible.
        val nextPopStage = { shouldFinish: Boolean ->
            if (shouldFinish) {
                finish()
            }
        }
        val permissionUIListener = object : LocationPermissionUtils.SimplePermissionUIListener(activity,110) {
            // Both grant and denial hide the pop-up directly, skipping the preference flag that
            // finish sets.
            override fun onDenied(permissions: List<String>) {
                hideView()
            }
            override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                hideView()
            }
        }
        // Written before the early return, so even an all-false pop-up overwrites the holder's
        // state.
        HomeRefreshPermissionRequestStateHolder.update(PermissionRequestState(
            shouldLocationPermission,
            shouldBlePermission,
            shouldNearbyDevicePermission
        ))
        if (
            !shouldLocationPermission &&
            !shouldBlePermission &&
            !shouldNearbyDevicePermission
        ){
            return
        }
        LocationPermissionUtils.requestPermissions(
            activity,
            DeviceLogicBlock::class.java.simpleName,true,
            110,
            dismissListener,
            nextPopStage,
            permissionUIListener,
            shouldLocationPermission,
            shouldBlePermission,
            shouldNearbyDevicePermission
        )
    }
}
