/*
 * The personal center's cloud calls: its cell config, third-party and intelligence services,
 * online customer service, and the red dots of help center and messages (PersonalCenterCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

interface IPersonalCenterCore {
    fun onDestroy()

    fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    fun isExportData(listener: Business.ResultListener<Boolean>?)

    fun fetchPersonalConfigFromCloud(homeId: Long, listener: Business.ResultListener<String>?)

    fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?)

    fun requestIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    /**
     * The help center's new state answers an Int, while the messages' state below answers a
     * Boolean.
     */
    fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?)

    fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?)

    /**
     * Takes only the home, while PersonalBusiness.loadCardList, which asks for the curated cards'
     * IntelResult, also needs a kit version such as PersonalUtil.kitVersion.
     */
    fun requestCuratedIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<IntelResult>?)

    fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?)

    /**
     * This is the only member that returns its answer directly instead of through a listener. Both
     * the tenantCode and the answer may be null by their types.
     */
    fun getOnlineCustomerUrl(tenantCode: String?): String?
}
