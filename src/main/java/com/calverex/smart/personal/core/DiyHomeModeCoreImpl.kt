/*
 * Implements IDiyHomeModeCore by delegating each call to one DiyHomeModeBusiness. Listeners pass
 * through unchanged, so results arrive via Business.ResultListener.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder
import com.calverex.smart.personal.core.business.DiyHomeModeBusiness

class DiyHomeModeCoreImpl : IDiyHomeModeCore {

    /**
     * Created lazily on the first call and then reused for every request from this instance.
     */
    private val business: DiyHomeModeBusiness by lazy { DiyHomeModeBusiness() }

    override fun experienceDeviceOrder(listener: Business.ResultListener<DiyHomeVasOrder>) {
        business.experienceDeviceOrder(listener)
    }

    override fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>) {
        business.queryDiyHomeModeData(listener)
    }

    override fun saveDiyHomeModeData(diyHomeData: List<Map<String, String>>, listener: Business.ResultListener<Boolean>) {
        business.saveDiyHomeModeData(diyHomeData, listener)
    }
}
