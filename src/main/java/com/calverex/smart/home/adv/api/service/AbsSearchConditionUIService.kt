/*
 * Abstract microservice that shows the device search condition dialog for a home. The dialog
 * starts from the given selected conditions, and results go to the callback. It replaces the
 * deprecated method on AbsWholeHouseService.
 */
package com.calverex.smart.home.adv.api.service

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

abstract class AbsSearchConditionUIService: MicroService() {
    abstract fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean,
        callback: SearchConditionCallback,
    )
}
