/*
 * The personal center's third-party services of a home, through PersonalBusiness.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.bean.ServiceBean

internal class PersonalServiceCoreImpl : IPersonalServiceCore {
    /**
     * Made on the first call and reused for every later one; each PersonalServiceCoreImpl has its
     * own.
     */
    private val business by lazy { PersonalBusiness() }

    /**
     * Forwards all three arguments unchanged, so the answer reaches the listener as
     * PersonalBusiness gives it.
     */
    override fun getThirdPartyInfo(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?) {
        business.getThirdPartyInfo(homeId, type, listener)
    }
}
