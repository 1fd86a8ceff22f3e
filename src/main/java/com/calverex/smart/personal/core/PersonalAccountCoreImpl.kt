/*
 * Serves the account-settings calls of IPersonalAccountCore by forwarding each one to a
 * PersonalBusiness or TimezoneBusiness object. Where the business layer reports an ArrayList but
 * the interface promises a List, an anonymous listener relays onSuccess and onFailure with the
 * same arguments. Both business objects are built on first use and released together in onDestroy.
 * mfaUserSetting does extra work: once the server accepts the change, it patches the cached user's
 * "setting" extras to match the value sent, and only then notifies the caller.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

internal class PersonalAccountCoreImpl : IPersonalAccountCore {

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first calls
     * still share one instance.
     */
    private val personalBusiness: PersonalBusiness by lazy {
        PersonalBusiness()
    }

    private val timezoneBusiness by lazy {
        TimezoneBusiness()
    }

    /**
     * Reading the lazy properties here constructs any business object that no request has used
     * yet, just so it can be destroyed.
     */
    override fun onDestroy() {
        timezoneBusiness.onDestroy()
        personalBusiness.onDestroy()
    }

    override fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?) {
        // Business.ResultListener is a Java generic and so invariant, so a List listener cannot be
        // passed where an ArrayList one is expected; this wrapper bridges the types. A null
        // listener only drops the callbacks; the request is still sent.
        timezoneBusiness.requestTimeZone(object : Business.ResultListener<java.util.ArrayList<TimezoneBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<TimezoneBean>?,
                apiName: String?
            ) {
                listener?.onFailure(
                    bizResponse,
                    bizResult,
                    apiName
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<TimezoneBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(
                    bizResponse,
                    bizResult,
                    apiName
                )
            }
        })
    }

    override fun updateTimeZone(timezoneId: String?, listener: Business.ResultListener<Boolean>?) {
        // The result types already match, so the listener and a possibly null id pass through
        // unchanged.
        timezoneBusiness.updateTimeZone(timezoneId,listener)
    }

    override fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?) {
        // Same ArrayList-to-List relay as requestTimeZone; the types string goes to the
        // user-bind-info request as given.
        personalBusiness.getUserBindInfo(types,object : Business.ResultListener<java.util.ArrayList<ThirdBindInfo>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdBindInfo>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse,bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<ThirdBindInfo>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse,bizResult, apiName)
            }
        })
    }

    override fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.unbindThirdPartyPlatform(type, listener)
    }

    override fun requestAvatarIconList(listener: Business.ResultListener<AvaterBeanResult>?) {
        personalBusiness.requestAvatarIconList(listener)
    }

    override fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?) {
        personalBusiness.requestCloudProjectList(object : Business.ResultListener<java.util.ArrayList<CloudProjectBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<CloudProjectBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult,apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<CloudProjectBean>?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    override fun unbindCloudProject(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?) {
        personalBusiness.unbindCloudProject(cloudProjectId, listener)
    }

    override fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?) {
        personalBusiness.getHomeAssistantInfo(listener)
    }


    override fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?) {
        personalBusiness.cancelHomeAssistantInfo(listener)
    }

    override fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?) {
        // Encodes the flag as the integer that both the request and the cache take: true sends 1,
        // false sends 0.
        val value:Int = if (mfaOn)1 else 0
        personalBusiness.mfaUserSetting(value,object :Business.ResultListener<Boolean>{
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // Each lookup step is null-safe: with no user plugin, no user or no extras, the
                // cache is left as is and the caller is still told of success.
                val userCoreManager = PluginManager.service(IThingUserAggregationPlugin::class.java)?.userCoreManager
                val user = userCoreManager?.user
                val mSaas = user?.extras
                if (mSaas != null) {
                    if (mSaas.containsKey("setting")) {
                        try {
                            // The stored value is turned into text and parsed again, so both a
                            // JSON string and a JSONObject are accepted; text that is not a JSON
                            // object raises JSONException, which is caught below.
                            var mCacheObj = JSON.parseObject(mSaas["setting"].toString())
                            if(mCacheObj.getJSONObject(MFA)!= null){
                                var mfaObj = mCacheObj.getJSONObject(MFA)
                                // Only an existing non-null personOpen entry inside mfa is
                                // overwritten; nothing is created. For example, with setting
                                // {"mfa":{"personOpen":0,"appOpen":1}} and mfaOn true, personOpen
                                // becomes 1 and appOpen stays 1.
                                if(mfaObj.get(PERSON_ON)!=null){
                                    mfaObj.put(PERSON_ON, value)
                                    mCacheObj.put(MFA,mfaObj)
                                    // The parsed object, not text, is put back under setting, and
                                    // saveUser persists the patched user so later reads see the
                                    // new value.
                                    mSaas.put("setting", mCacheObj)
                                    user?.extras = mSaas
                                    userCoreManager?.saveUser(user)
                                }
                            }

                        }catch (e: JSONException){
                            L.e(TAG,e.message)
                        }
                    }
                }
                // Runs whether or not the cache was patched, including after a logged parse
                // failure, so the caller's success reflects the server result only.
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // On failure the cache is not touched.
                listener?.onFailure(bizResponse, bizResult, apiName)
            }
        })
    }
    /**
     * Keys into the cached user's setting JSON, plus the log tag.
     */
    companion object {
        const val TAG = "PersonalAccountCoreImpl"
        const val APP_ON = "appOpen"
        const val PERSON_ON = "personOpen"
        const val MFA = "mfa"
        const val SETTING = "setting"
    }
}
