/*
 * The DIY home mode's calls: its data, saving it, and the experience device order.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalBusiness.Companion.params
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

/**
 * Each call builds its parameters with PersonalBusiness.params from an API name. It hands the
 * parsed answer to the listener asynchronously.
 */
class DiyHomeModeBusiness : Business() {

    fun experienceDeviceOrder(listener: Business.ResultListener<DiyHomeVasOrder>) {
        asyncRequest(params("thing.m.diy.home.experience.order"), DiyHomeVasOrder::class.java, listener)
    }

    fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>) {
        asyncRequest(params("thing.m.diy.home.get"), DiyHomeDataBean::class.java, listener)
    }

    /**
     * The list of string maps is posted as it is under "data". The listener gets the cloud's
     * Boolean answer.
     */
    fun saveDiyHomeModeData(diyHomeData: List<Map<String, String>>, listener: Business.ResultListener<Boolean>) {
        asyncRequestBoolean(params("thing.m.diy.home.save", "data" to diyHomeData), listener)
    }
}
