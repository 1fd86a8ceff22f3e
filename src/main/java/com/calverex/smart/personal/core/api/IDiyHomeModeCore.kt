/*
 * The DIY home mode's cloud calls: its data, saving it, and the experience device order (DiyHomeModeCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

interface IDiyHomeModeCore {
    fun experienceDeviceOrder(listener: Business.ResultListener<DiyHomeVasOrder>)

    fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>)

    fun saveDiyHomeModeData(diyHomeData: List<Map<String, String>>, listener: Business.ResultListener<Boolean>)
}
