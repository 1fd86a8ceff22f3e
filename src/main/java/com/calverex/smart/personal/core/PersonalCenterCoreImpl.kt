/*
 * Implements IPersonalCenterCore over a single PersonalBusiness created along with the instance.
 * Every request forwards to one business call, and where the business layer delivers ArrayList
 * results, an anonymous listener relays them unchanged to the List-typed caller listener.
 * getOnlineCustomerUrl is the only method that works locally and returns at once; it builds a link
 * from a domain cached by the user plugin plus the fixed access code, the tenant code and the
 * URL-encoded app name. onDestroy releases the business object, which is never replaced.
 */
package com.calverex.smart.personal.core

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

import java.net.URLEncoder

import kotlin.text.Charsets

internal class PersonalCenterCoreImpl : IPersonalCenterCore {

    /**
     * Created eagerly when the class is constructed and shared by every request below.
     */
    private val business: PersonalBusiness = PersonalBusiness()

    override fun onDestroy() {

        business.onDestroy()
    }

    override fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {
        // Relays both callbacks unchanged; needed only because the listener generic types differ
        // (ArrayList versus List).
        business.requestThirdIntegration(object : Business.ResultListener<java.util.ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {

                listener?.onFailure(bizResponse, bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun isExportData(listener: Business.ResultListener<Boolean>?) {
        business.isExportData(listener)
    }

    override fun fetchPersonalConfigFromCloud(
        homeId: Long,
        listener: Business.ResultListener<String>?
    ) {
        // The types already match here, so this relay forwards both callbacks unchanged.
        business.fetchPersonalConfigFromCloud(homeId, object : Business.ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestOnlineCustomerRedPoint(
        tenantCode: String?,
        listener: Business.ResultListener<Int>?
    ) {

        // A null tenantCode is handed to the business layer as is.
        business.requestOnlineCustomerRedPoint(tenantCode, listener)
    }

    override fun requestIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<List<ThirdIntegrationBean>>?) {

        business.requestIntelligenceBusiness(homeId, object : Business.ResultListener<java.util.ArrayList<ThirdIntegrationBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {

                listener?.onFailure(bizResponse, bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdIntegrationBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?) {

        // Served by the business layer's feedback request; its Int result reaches the listener
        // untouched.
        business.requestFeedbackNew(listener)
    }

    override fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?) {
        business.requestMessageUserNew(listener)
    }

    override fun requestCuratedIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<IntelResult>?){
        // Fetched through loadCardList, which also receives PersonalUtil.kitVersion alongside the
        // home id.
        business.loadCardList(homeId, PersonalUtil.kitVersion, object : Business.ResultListener<IntelResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult,apiName)
            }
        })

    }

    override fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?) {
        // Sends the same fixed access code that getOnlineCustomerUrl puts into its link.
        business.requestPersonalOnlineCustomerSwitch(ACCESS_CODE,listener)
    }

    override fun getOnlineCustomerUrl(tenantCode: String?): String? {
        // get domain from cache
        var url:String? = null
        // apply runs on the nullable query result, so it also runs when the plugin, the user
        // instance or the cached domain is missing; the check below guards against that.
        PluginManager.service(IThingUserPlugin::class.java)
            ?.userInstance?.queryDomainByBizCodeAndKeyFromCache("online_customer","home").apply {
                // A null or empty domain leaves url null, and the method then returns null.
                if (this?.isNotEmpty()==true) {
                    // With domain D and tenantCode t1 this gives
                    // D?access=APP_MINE&tenantCode=t1&appName= followed by the app name
                    // form-encoded in UTF-8; tenantCode is not encoded, and a null one is written
                    // as the text null.
                    url = this + "?access=" + ACCESS_CODE + "&tenantCode=" + tenantCode + "&appName=" + URLEncoder.encode(
                        MicroContext.getApplication().getString(R.string.app_name),
                        Charsets.UTF_8.name()
                    )
                }
            }
        return url
    }

    companion object {
        private const val ACCESS_CODE = "APP_MINE"
    }
}
