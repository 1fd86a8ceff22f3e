/*
 * The personal center's and the account's cloud API calls (the cores' network layer): each posts
 * its parameters under its API name and hands the parsed answer to the listener.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

/**
 * Each call builds its request with the companion's params, so every one is a session call of
 * version 1.0. The class token passed beside it names the type the answer is parsed into, and list
 * answers go through asyncArrayList with the element type instead.
 */
class PersonalBusiness : Business() {

    /**
     * The personal center config is asked for as a plain String, not as a parsed bean.
     */
    fun fetchPersonalConfigFromCloud(homeId: Long, listener: Business.ResultListener<String>?) {
        asyncRequest(params(API_PERSONAL_CONFIG, "homeId" to homeId), String::class.java, listener)
    }

    /**
     * type is posted beside homeId as a plain Int. For example, homeId 7 and type 2 post the
     * fields homeId=7 and type=2 under API_THIRD_SERVICE.
     */
    fun getThirdPartyInfo(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?) {
        asyncRequest(params(API_THIRD_SERVICE, "homeId" to homeId, "type" to type), ServiceBean::class.java, listener)
    }

    fun requestThirdIntegration(listener: Business.ResultListener<ArrayList<ThirdIntegrationBean>>?) {
        asyncArrayList(params(API_THIRD_INTEGRATION), ThirdIntegrationBean::class.java, listener)
    }

    fun requestIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<ArrayList<ThirdIntegrationBean>>?) {
        asyncArrayList(params(API_INTELLIGENCE, "homeId" to homeId), ThirdIntegrationBean::class.java, listener)
    }

    /**
     * kitVersion is the card kit version the cards are asked for with, such as
     * PersonalUtil.kitVersion.
     */
    fun loadCardList(homeId: Long, kitVersion: String, listener: Business.ResultListener<IntelResult>?) {
        asyncRequest(params(API_CARD_LIST, "homeId" to homeId, "kitVersion" to kitVersion), IntelResult::class.java, listener)
    }

    /**
     * Asked with no fields; the export status comes back through asyncRequestBoolean as a Boolean.
     */
    fun isExportData(listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_EXPORT_STATUS), listener)
    }

    /**
     * Int::class.javaObjectType is java.lang.Integer rather than the primitive int that
     * Int::class.java gives, so it matches the boxed Int the listener is typed with. The same
     * holds for requestFeedbackNew and cancelHomeAssistantInfo.
     */
    fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?) {
        asyncRequest(params(API_CUSTOMER_RED_POINT, "tenantCode" to tenantCode), Int::class.javaObjectType, listener)
    }

    fun requestPersonalOnlineCustomerSwitch(access: String, listener: Business.ResultListener<OnlineCustomerBean>?) {
        asyncRequest(params(API_CUSTOMER_SWITCH, "access" to access), OnlineCustomerBean::class.java, listener)
    }

    fun requestFeedbackNew(listener: Business.ResultListener<Int>?) {
        asyncRequest(params(API_FEEDBACK_NEW), Int::class.javaObjectType, listener)
    }

    fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_MESSAGE_NEW), listener)
    }

    fun getUserBindInfo(types: String?, listener: Business.ResultListener<ArrayList<ThirdBindInfo>>?) {
        asyncArrayList(params(API_BIND_INFO, "types" to types), ThirdBindInfo::class.java, listener)
    }

    fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_UNBIND, "type" to type), listener)
    }

    fun requestAvatarIconList(listener: Business.ResultListener<AvaterBeanResult>?) {
        asyncRequest(params(API_AVATARS), AvaterBeanResult::class.java, listener)
    }

    /**
     * The projects come back as an ArrayList, with CloudProjectBean given as the element type.
     */
    fun requestCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>>?) {
        asyncArrayList(params(API_CLOUD_PROJECTS), CloudProjectBean::class.java, listener)
    }

    /**
     * The id is posted under the key projectId, not under its parameter's name.
     */
    fun unbindCloudProject(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_CLOUD_PROJECT_UNBIND, "projectId" to cloudProjectId), listener)
    }

    fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?) {
        asyncRequest(params(API_HOME_ASSISTANT), HomeAssistantBean::class.java, listener)
    }

    fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?) {
        asyncRequest(params(API_HOME_ASSISTANT_CANCEL), Int::class.javaObjectType, listener)
    }

    /**
     * value is posted as the Int field personOpen, and the call answers a Boolean.
     */
    fun mfaUserSetting(value: Int, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params(API_MFA, "personOpen" to value), listener)
    }

    /**
     * There is one API name per call above, and all of them are distinct. DebugLangBusiness,
     * PrivacyBusiness and TimezoneBusiness use their own names with the same params.
     */
    companion object {
        const val API_PERSONAL_CONFIG = "thing.m.personal.center.config.get"
        const val API_THIRD_SERVICE = "thing.m.personal.service.list"
        const val API_THIRD_INTEGRATION = "thing.m.personal.third.integration.list"
        const val API_INTELLIGENCE = "thing.m.personal.intelligence.list"
        const val API_CARD_LIST = "thing.m.personal.intelligence.card.list"
        const val API_EXPORT_STATUS = "thing.m.personal.data.export.status"
        const val API_CUSTOMER_RED_POINT = "thing.m.personal.customer.red.point"
        const val API_CUSTOMER_SWITCH = "thing.m.personal.customer.switch"
        const val API_FEEDBACK_NEW = "thing.m.personal.feedback.new"
        const val API_MESSAGE_NEW = "thing.m.personal.message.new"
        const val API_BIND_INFO = "thing.m.user.bind.info.list"
        const val API_UNBIND = "thing.m.user.bind.remove"
        const val API_AVATARS = "thing.m.user.avatar.list"
        const val API_CLOUD_PROJECTS = "thing.m.user.cloud.project.list"
        const val API_CLOUD_PROJECT_UNBIND = "thing.m.user.cloud.project.unbind"
        const val API_HOME_ASSISTANT = "thing.m.user.home.assistant.get"
        const val API_HOME_ASSISTANT_CANCEL = "thing.m.user.home.assistant.cancel"
        const val API_MFA = "thing.m.user.mfa.setting"

        /** A session call of the API, version 1.0, posting the given fields. */
        internal fun params(api: String, vararg data: Pair<String, Any?>) = ThingApiParams(api, "1.0").apply {
            // Marks every request built here as one that requires the session.
            setSessionRequire(true)
            // Pairs are put in the order given, with a null value passed as it is. With no pairs,
            // as for API_EXPORT_STATUS, nothing is put.
            data.forEach { (key, value) -> putPostData(key, value) }
        }
    }
}
