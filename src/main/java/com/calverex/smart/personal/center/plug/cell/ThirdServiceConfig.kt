/*
 * Holds the third party service list and keeps it in sync with a preferences cache and the server.
 * onCreate() restores the list from preferences and fires the callback, then requests fresh data
 * for the current home. On success the request rebuilds mServiceMoreBean, writes it back as JSON
 * and fires the callback again. On failure it only fires the callback, keeping whatever was loaded
 * before. show() and initThirdServiceBean() read mServiceMoreBean, so they see cached data until
 * the request returns.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.plug.ThirdType
import com.calverex.smart.personal.center.plug.plug.ThirdVoiceServiceBean
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.bean.ServiceMoreBean
import com.calverex.smart.personal.core.bean.SingleServiceBean

/**
 * Runs after a cache load and after every request result, whether success or failure.
 */
class ThirdServiceConfig(private val callback: () -> Unit) {

    companion object {
        /**
         * Preferences key holding the JSON form of the ServiceMoreBean.
         */
        private const val THIRD_SERVICE_LIST = "personal_center_third_service_list_v2"
    }

    var mServiceMoreBean: ServiceMoreBean? = null

    /**
     * Maps one server entry to a display bean; a null entry yields null and the caller skips it. A
     * page link, when present, goes to url and widgetUrl is left unset; otherwise widgetUrl is
     * used. Any nonzero miniAppCornerEnable marks the item as discounted.
     */
    private fun changeThirdIntegrationBean(config: ServiceBean.VasServiceConfig?): SingleServiceBean? {
        if (config == null) return null
        return SingleServiceBean().apply {
            title = config.serviceName ?: ""
            icon = config.serviceIcon ?: ""
            if (!TextUtils.isEmpty(config.pageLink)) {
                url = config.pageLink
            } else {
                widgetUrl = config.widgetUrl ?: ""
            }
            isDiscounts = config.miniAppCornerEnable != 0
            badgeTextName = config.miniAppCornerText ?: ""
        }
    }

    private fun requestThirdIntegration() {
        val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        // With no family service found, the request is sent with home id -1.
        val homeId = familyService?.currentHomeId ?: -1L
        PersonalCore.newPersonalServiceCore().getThirdPartyInfo(
            homeId,
            2,
            object : Business.ResultListener<ServiceBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ServiceBean?,
                    apiName: String?
                ) {
                    callback()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ServiceBean?,
                    apiName: String?
                ) {
                    val serviceBeans = mutableListOf<SingleServiceBean>()
                    // A null result or an empty list leaves serviceBeans empty, which makes show()
                    // return false.
                    if (!bizResult?.appServiceList.isNullOrEmpty()) {
                        for (e in bizResult!!.appServiceList) {
                            val singleServiceBean = changeThirdIntegrationBean(e) ?: continue
                            serviceBeans.add(singleServiceBean)
                        }
                    }
                    // Services count as active unless onlyVoice is nonzero; a missing value counts
                    // as 0, so active.
                    val isActiveService = (bizResult?.onlyVoice ?: 0) == 0
                    mServiceMoreBean = ServiceMoreBean(isActiveService, serviceBeans)
                    PreferencesUtil.set(THIRD_SERVICE_LIST, JSON.toJSONString(mServiceMoreBean))
                    callback()
                }
            })
    }

    fun initThirdServiceBean(context: Context): ThirdVoiceServiceBean {
        val serviceMoreBean = mServiceMoreBean
        val thirdBeans: List<SingleServiceBean> = serviceMoreBean?.thirdBeans ?: mutableListOf()
        return ThirdVoiceServiceBean().apply {
            list = thirdBeans
            isActiveService = serviceMoreBean?.isActiveService ?: true
            when {
                // For example, zero beans give NONE, one gives SINGLE and three give MORE. With
                // nothing loaded the list is empty and isActiveService defaults to true.
                thirdBeans.size < 1 -> type = ThirdType.NONE
                thirdBeans.size == 1 -> type = ThirdType.SINGLE
                else -> type = ThirdType.MORE
            }
        }
    }

    fun onCreate() {
        val listString = PreferencesUtil.getString(THIRD_SERVICE_LIST)
        if (!listString.isNullOrEmpty()) {
            // The cached copy lets the entry appear before the network answer arrives.
            mServiceMoreBean = JSON.parseObject(listString, ServiceMoreBean::class.java)
            callback()
        }
        requestThirdIntegration()
    }

    fun onDestroy() {
    }

    fun show(): Boolean {
        return !mServiceMoreBean?.thirdBeans.isNullOrEmpty()
    }
}
