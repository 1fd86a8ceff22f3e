/*
 * The message core: every call goes to one ThingSmartMessageBusiness, which onDestroy releases.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness

/**
 * Each method passes its arguments unchanged to the one ThingSmartMessageBusiness, including
 * nullable listeners. The two save methods add an API name.
 */
class ThingSmartMessageImpl : IThingSmartMessageCore {
    /**
     * Every call of this instance shares this one business, and onDestroy releases it.
     */
    private val business = ThingSmartMessageBusiness()

    override fun getPushSwitchStatusByType(type: Int, listener: Business.ResultListener<Boolean>?) =
        business.getPushSwitchStatusByType(type, listener)

    /**
     * The business posts open as !close. For example, close = true sends open = false, which turns
     * the channel's push off.
     */
    override fun setPushSwitchStatusByType(type: Int, close: Boolean, listener: Business.ResultListener<Boolean>?) =
        business.setPushSwitchStatusByType(type, close, listener)

    override fun getLineUUid(uid: String?, nativeUrl: String?, appId: Int, listener: Business.ResultListener<String>?) =
        business.getLineUUid(uid, nativeUrl, appId, listener)

    /**
     * The list answers come through the business's raw-typed ResultListener cast.
     */
    override fun getCheckedPushDeviceList(listener: Business.ResultListener<List<LinePushDeviceBean>>?) =
        business.getCheckedPushDeviceList(listener)

    override fun getSupportPushDeviceList(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?) =
        business.getSupportPushDeviceList(homeId, listener)

    /**
     * This and saveFinalPushDeviceList differ only in API name: "thing.m.line.push.device.save"
     * here, "thing.m.line.push.device.final.save" there. The business posts devIds as a JSON
     * string, so [d1, d2] goes as ["d1","d2"].
     */
    override fun savePushDeviceList(devIds: List<String>?, listener: Business.ResultListener<Boolean>?) =
        business.savePushDeviceList("thing.m.line.push.device.save", devIds, listener)

    override fun saveFinalPushDeviceList(devIds: List<String>?, listener: Business.ResultListener<Boolean>?) =
        business.savePushDeviceList("thing.m.line.push.device.final.save", devIds, listener)

    /**
     * Releases the shared business. It should be the last call made on this instance.
     */
    override fun onDestroy() = business.onDestroy()
}
