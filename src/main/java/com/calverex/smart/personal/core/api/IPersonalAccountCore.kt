/*
 * The account settings' cloud calls: time zones, third-party bindings, avatars, cloud projects,
 * the home assistant link and the multi-factor setting (PersonalAccountCoreImpl).
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.core.bean.HomeAssistantBean
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.bean.TimezoneBean

/**
 * List answers here are typed List, while the PersonalBusiness calls of the same names answer
 * ArrayList.
 */
interface IPersonalAccountCore {
    fun onDestroy()

    fun requestTimeZone(listener: Business.ResultListener<List<TimezoneBean>>?)

    fun updateTimeZone(timezoneId: String?, listener: Business.ResultListener<Boolean>?)

    /**
     * types is a single String, which PersonalBusiness.getUserBindInfo posts under the key types.
     */
    fun getThirdBindInfo(types: String?, listener: Business.ResultListener<List<ThirdBindInfo>>?)

    fun unbindThirdPartyPlatform(type: String?, listener: Business.ResultListener<Boolean>?)

    fun requestAvatarIconList(listener: Business.ResultListener<AvaterBeanResult>?)

    fun requestCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>>?)

    /**
     * PersonalBusiness.unbindCloudProject posts this id under the key projectId.
     */
    fun unbindCloudProject(cloudProjectId: String?, listener: Business.ResultListener<Boolean>?)

    fun getHomeAssistantInfo(listener: Business.ResultListener<HomeAssistantBean>?)

    /**
     * Answers an Int rather than a Boolean, as PersonalBusiness.cancelHomeAssistantInfo does.
     */
    fun cancelHomeAssistantInfo(listener: Business.ResultListener<Int>?)

    /**
     * Takes a Boolean, while PersonalBusiness.mfaUserSetting takes an Int that it posts as
     * personOpen.
     */
    fun mfaUserSetting(mfaOn: Boolean, listener: Business.ResultListener<Boolean>?)
}
