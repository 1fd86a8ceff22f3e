/*
 * The third-party platforms (voice assistants and others) from the device cloud
 * ("thing.m.third.party.info.list", by type: 1 device control); no answer reaches a listener after
 * onDestroy.
 */
package com.calverex.smart.speech.skill.auth.manager

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean

class SpeechSkillAuthManager {
    private val business = Business()

    fun getThirdPartyInfoBean(type: Int, listener: Business.ResultListener<ArrayList<ThirdPartyInfoBean>>) =
        business.asyncArrayList(ApiParams(API_THIRD_PARTY_LIST, "1.0", "type", type), ThirdPartyInfoBean::class.java, listener)

    fun onDestroy() = business.onDestroy()

    companion object {
        const val API_THIRD_PARTY_LIST = "thing.m.third.party.info.list"
    }
}
