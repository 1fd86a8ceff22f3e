/*
 * Declares how callers reach Google Home devices: read the device list as a one-off list, a flow
 * or a local-cache copy, look one up by id, send data-point commands, and handle permissions.
 * Commands go out either as one code and value or as a map of several. A permission request takes
 * a GHAPermissionsResultCallBack, and the activity result caller for it is supplied through
 * registerActivityResultCallerForPermissions.
 */
package com.calverex.smart.google.home.api

import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import androidx.activity.result.ActivityResultCaller
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

interface GHAHomeClientPlugin {

    /**
     * get All device.
     */
    fun getAllDevice(): List<GHAHomeDevice>

    /**
     * All devices as a flow.
     */
    fun getAllDeviceFlow(): Flow<List<GHAHomeDevice>>

    /**
     * All devices from the local cache.
     */
    fun getAllDeviceLocalCache(): List<GHAHomeDevice>

    /**
     * Find Device
     */
    fun findDeviceById(devId: String): GHAHomeDevice?

    /**
     * SendCommand
     * @param code DP code
     * @param dpVal DP val
     */
    fun sendCommand(devId: String, code: String, dpVal: String)

    /**
     * SendCommand
     *
     * @param codeList Map<code, value>
     */
    fun sendCommand(devId: String, codeList: HashMap<String, String>)

    /**
     * Permissions state as a flow.
     */
    fun getPermissionsStateFlow(): Flow<GoogleHomePermissionsState>

    /**
     * Current permissions state as one value, the one-off counterpart of getPermissionsStateFlow.
     */
    fun getPermissionsState(): GoogleHomePermissionsState

    /**
     * Register the activity result caller used for permission requests.
     *
     * @param actResultLanucher Auth activity result launch
     */
    fun registerActivityResultCallerForPermissions(actResultLanucher: ActivityResultCaller)

    /**
     * Start the permissions request flow.
     */
    fun requestPermissions(callback: GHAPermissionsResultCallBack)
}
