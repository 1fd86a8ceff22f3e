/*
 * One device's network settings: the network it is on, the backup Wi-Fi networks it falls back to,
 * and switching it to a backup or a new network. Answers come through Business.ResultListener; call
 * onDestroy when the owner goes.
 */
package com.calverex.smart.device.net

import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean

interface IDeviceNetSetManager {
    fun getCurrentWifiInfo(listener: Business.ResultListener<CurrentWifiInfoBean>)

    fun getBackupWifiList(listener: Business.ResultListener<ArrayList<BackupWifiBean>>)

    fun updateBackupWifiList(list: List<BackupWifiBean>, listener: Business.ResultListener<Boolean>)

    fun switchToBackupWifi(bean: BackupWifiBean, listener: Business.ResultListener<Boolean>)

    fun switchToNewWifi(ssid: String, password: String, listener: Business.ResultListener<Boolean>)

    /** Whether the device can be moved to another Wi-Fi network from where it is now. */
    fun canSwitchDeviceWiFi(bean: CurrentWifiInfoBean): Boolean

    /** Whether the device keeps a list of backup Wi-Fi networks. */
    fun canUpdateDeviceBackupWiFiList(bean: CurrentWifiInfoBean): Boolean

    fun onDestroy()
}
