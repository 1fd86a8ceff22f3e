/*
 * The personal center's third-party services of a home, by service type (PersonalServiceCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.ServiceBean

interface IPersonalServiceCore {
    fun getThirdPartyInfo(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?)
}
