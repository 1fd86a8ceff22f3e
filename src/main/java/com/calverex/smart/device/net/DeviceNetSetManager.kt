/*
 * A device's network settings through the device cloud. What the device can do is in the "flags"
 * of its current network answer: bit 0 a backup Wi-Fi list, bit 1 switching to another Wi-Fi. A
 * Wi-Fi device can always switch.
 */
package com.calverex.smart.device.net

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean

/**
 * Bound to one devId: params adds it to every request, so one instance serves one device.
 */
class DeviceNetSetManager(private val devId: String) : IDeviceNetSetManager {
    private val business = Business()

    /**
     * A failure is passed on unchanged. On success, the raw result is kept on the bean first.
     */
    override fun getCurrentWifiInfo(listener: Business.ResultListener<CurrentWifiInfoBean>) =
        business.asyncRequest(params(API_CURRENT), CurrentWifiInfoBean::class.java, object : Business.ResultListener<CurrentWifiInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CurrentWifiInfoBean?, apiName: String?) =
                listener.onFailure(bizResponse, bizResult, apiName)

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: CurrentWifiInfoBean?, apiName: String?) {
                // flags() reads "flags" from this raw string, since the bean has no field for it.
                // A null bizResult stores nothing, and a null response stores null.
                bizResult?.originJSONString = bizResponse?.result
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })

    override fun getBackupWifiList(listener: Business.ResultListener<ArrayList<BackupWifiBean>>) =
        business.asyncArrayList(params(API_BACKUP_LIST), BackupWifiBean::class.java, listener)

    override fun updateBackupWifiList(list: List<BackupWifiBean>, listener: Business.ResultListener<Boolean>) {
        val params = params(API_BACKUP_UPDATE)
        // The list is turned into a JSON structure by fastjson and sent as the backupList post
        // value.
        params.putPostData("backupList", JSON.toJSON(list))
        business.asyncRequestBoolean(params, listener)
    }

    override fun switchToBackupWifi(bean: BackupWifiBean, listener: Business.ResultListener<Boolean>) {
        val params = params(API_SWITCH_BACKUP)
        // The chosen backup is identified only by its hash.
        params.putPostData("hash", bean.hash)
        business.asyncRequestBoolean(params, listener)
    }

    override fun switchToNewWifi(ssid: String, password: String, listener: Business.ResultListener<Boolean>) {
        val params = params(API_SWITCH)
        params.putPostData("ssid", ssid)
        // The password goes under the key "passwd".
        params.putPostData("passwd", password)
        business.asyncRequestBoolean(params, listener)
    }

    /**
     * The infix and binds tighter than !=, so this reads (flags and 2) != 0. With network 0 the
     * answer is true whatever the flags are. Otherwise flags 3 gives 3 and 2 = 2, so true; flags 1
     * gives 0, so false.
     */
    override fun canSwitchDeviceWiFi(bean: CurrentWifiInfoBean) = bean.network == 0 || flags(bean) and 2 != 0

    /**
     * Flags 1 or 3 give true; flags 2 gives false.
     */
    override fun canUpdateDeviceBackupWiFiList(bean: CurrentWifiInfoBean) = flags(bean) and 1 != 0

    override fun onDestroy() = business.onDestroy()

    /**
     * Any failure falls back to 0, including a missing or non-JSON raw string, such as a bean not
     * filled by getCurrentWifiInfo. With 0, canUpdateDeviceBackupWiFiList is false, and
     * canSwitchDeviceWiFi rests only on network == 0.
     */
    private fun flags(bean: CurrentWifiInfoBean): Int =
        runCatching { JSON.parseObject(bean.originJSONString).getIntValue("flags") }.getOrDefault(0)

    private fun params(api: String) = ApiParams(api, "1.0", "devId", devId)

    /**
     * The cloud api names, each sent at version "1.0" with this manager's devId.
     */
    companion object {
        const val API_CURRENT = "thing.m.device.wifi.current"
        const val API_BACKUP_LIST = "thing.m.device.wifi.backup.list"
        const val API_BACKUP_UPDATE = "thing.m.device.wifi.backup.update"
        const val API_SWITCH_BACKUP = "thing.m.device.wifi.switch.backup"
        const val API_SWITCH = "thing.m.device.wifi.switch"
    }
}
