/*
 * The pairing kit's network operate: the add-device category tree's first level and the default
 * gateways (cable and Wi-Fi) that come with it, cached after the first fetch; a product's pairing guide.
 */
package com.tuya.smart.activator_skt_api

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.tuya.smart.activator_skt_api.callback.IResultResponse

abstract class AbsActivatorCommonNetWork {
    abstract fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    abstract fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    abstract fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    abstract fun getGuideInfoByPid(pid: String, callback: IResultResponse<ThingPidGuideInfoBean>)
}
