/*
 * Tracks red-dot visibility per user and product id, read from a JSON preference that maps each
 * uid to the product ids already recorded.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants

object RedDotVisibleHelper {

    private var sUID = ""
    //处理账号

    var SUID: String
        get() {
            val userInstance: IBaseUser? =
                PluginManager.service(IBaseUser::class.java)
            if (userInstance != null) {
                if (sUID != userInstance.uid) {
                    return userInstance.uid
                }
                return sUID
            }
            return ""
        }
        set(suid) {
            sUID = suid
        }


    @JvmStatic
    fun getCurrentPidRedDotStatus(
        name: String, uid: String, pid: String
    ): Boolean {
        val redDotData = PreferencesUtil.getString(name, "")
        if (StringUtils.isBlank(redDotData)) {
            return true
        }
        val jsonObject: JSONObject = JSON.parseObject(redDotData)
        val jsonArray = jsonObject.getJSONArray(uid)
        // True when nothing is stored or the uid's array lacks pid; with {"u1":["p1"]} and uid u1,
        // pid p1 gives false and p2 gives true.
        return jsonArray == null || !jsonArray.contains(pid)
    }

    var deviceId = ""


    private val deviceInfo get() = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)

    public fun getCurrentPidRedDotStatus(): Boolean {
        // False when deviceId has no device bean; the bean is fetched again on each access.
        val deviceInfo = deviceInfo ?: return false
        return getCurrentPidRedDotStatus(PreferenceConstants.redDotShow, SUID, deviceInfo.productId)
    }
}
