/*
 * Builds the list of third-party control entries a device supports. It fetches third-party info
 * asynchronously, turns each record into a ThirdControlBean, and keeps only the entries whose
 * attribute bit is set on the device. getThirdControlList drives the flow: the network result
 * passes through transferThirdControlBean and then getSupportList before it reaches the callback.
 * No state is kept between calls.
 */
package com.calverex.device.tiny.business.manager

import android.net.Uri
import com.calverex.device.tiny.business.R
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean
import com.calverex.stencil.app.Wgine
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import java.util.Locale

class ThirdControlManager {
    /**
     * Results always arrive through the callback, never as a return value. On failure the callback
     * gets the response's error code and message, and both are null when the response itself is
     * null.
     */
    fun getThirdControlList(devId: String, callback: ITinyBusinessResultCallback<List<ThirdControlBean>>) {
        SpeechSkillAuthManager().getThirdPartyInfoBean(1, object: Business.ResultListener<ArrayList<ThirdPartyInfoBean>>{
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdPartyInfoBean>?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<ThirdPartyInfoBean>?, apiName: String?) {
                // A null result becomes an empty list here, so onSuccess is still called, with an
                // empty list.
                val transferList = transferThirdControlBean(bizResult)
                callback.onSuccess(getSupportList(devId, transferList))
            }

        })
    }

    private fun getSupportList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean> {
        val supportList: MutableList<ThirdControlBean> = ArrayList()
        // An unknown device or a missing device plugin gives an empty list, not an error.
        val deviceBean: DeviceBean = PluginManager.service(IThingDevicePlugin::class.java)?.getThingSmartDeviceInstance()
            ?.getDev(devId) ?: return supportList
        val size = thirdControlBeans.size
        for (i in 0 until size) {
            val thirdControlBean = thirdControlBeans[i]
            // Entries with id 13 are never offered, whatever the device attributes say.
            if (thirdControlBean.id == 13) {
                continue
            }
            // Each entry names one bit of the device's attribute mask. For attributeSign 3 the
            // mask is 1L shl 3 = 8, so a device attribute of 12 (binary 1100) keeps the entry and
            // an attribute of 4 drops it.
            if (deviceBean.attribute and (1L shl thirdControlBean.attributeSign) != 0L) {
                supportList.add(thirdControlBean)
            }
        }
        return supportList
    }

    private fun transferThirdControlBean(thirdControlInnerBeans: ArrayList<ThirdPartyInfoBean>?): ArrayList<ThirdControlBean> {
        val thirdControlBeans = ArrayList<ThirdControlBean>()
        if (thirdControlInnerBeans == null) {
            return thirdControlBeans
        }
        return try {
            for (item in thirdControlInnerBeans) {
                // A record that fails to convert is skipped; the other records are still kept.
                try {
                    val thirdControlBean = ThirdControlBean()
                    thirdControlBean.attributeKey = item.attributeKey
                    thirdControlBean.attributeSign = item.attributeSign
                    thirdControlBean.icon = item.iconV2
                    thirdControlBean.widgetUrl = item.widgetUrl
                    thirdControlBean.id = item.id
                    thirdControlBean.remark = item.remark
                    // Only entries flagged for processing get query parameters appended; the others
                    // keep the server URL unchanged.
                    if (item.isIsNeedDeal) {
                        val uriBuilder = Uri.parse(item.url)?.buildUpon()
                        val relationService =
                            MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
                                AbsRelationService::class.java.getName()
                            )
                        uriBuilder?.
                            appendQueryParameter("clientId", Wgine.appId)?.
                            appendQueryParameter("appId", MicroContext.getApplication().getResources().getInteger(R.integer.appId).toString())?.
                            appendQueryParameter("homeId", (relationService?.getCurrentGid() ?: 0L).toString())?.
                            appendQueryParameter("lang", Locale.getDefault().getLanguage())
                        thirdControlBean.url = uriBuilder?.build().toString()
                    } else {
                        thirdControlBean.url = item.url
                    }
                    thirdControlBean.group = item.group
                    thirdControlBeans.add(thirdControlBean)
                } catch (e: Exception) {
                }
            }
            thirdControlBeans
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
