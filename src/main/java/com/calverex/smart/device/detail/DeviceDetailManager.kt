/*
 * The device detail manager: its requests go to the device cloud through the SDK's network layer,
 * and no answer reaches a listener after onDestroy.
 */
package com.calverex.smart.device.detail

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean
import com.calverex.smart.device.group.IDeviceDetailManager

/**
 * Each method builds ApiParams from an API name, version "1.0" and at most one key and value. It
 * hands them to this manager's Business with the answer's type: asyncRequest parses one object,
 * asyncArrayList a list and asyncRequestBoolean a boolean.
 */
class DeviceDetailManager : IDeviceDetailManager {
    /**
     * It belongs to this instance only; DeviceBusinessDataManager makes a new manager on each
     * call.
     */
    private val business = Business()

    /**
     * The device is named by "devId"; the answer is parsed as a ShareInfoBean with the sharer's
     * name and account.
     */
    override fun getShareDevSourceInfo(deviceId: String, listener: Business.ResultListener<ShareInfoBean>) =
        business.asyncRequest(ApiParams(API_SHARE_DEV_INFO, "1.0", "devId", deviceId), ShareInfoBean::class.java, listener)

    /**
     * Group ids are Long and go as "groupId", unlike the string device ids.
     */
    override fun getShareGroupSourceInfo(groupId: Long, listener: Business.ResultListener<ShareInfoBean>) =
        business.asyncRequest(ApiParams(API_SHARE_GROUP_INFO, "1.0", "groupId", groupId), ShareInfoBean::class.java, listener)

    /**
     * Removes a group that was shared to the user; the listener gets the boolean answer.
     */
    override fun removeShareGroup(groupId: Long, listener: Business.ResultListener<Boolean>) =
        business.asyncRequestBoolean(ApiParams(API_SHARE_GROUP_REMOVE, "1.0", "groupId", groupId), listener)

    override fun isSupportRemoteControlByDeviceId(deviceId: String, listener: Business.ResultListener<Boolean>) =
        business.asyncRequestBoolean(ApiParams(API_REMOTE_CONTROL_SUPPORT, "1.0", "devId", deviceId), listener)

    /**
     * The share support answer is parsed as an Int, not as a Boolean like the remote control
     * check.
     */
    override fun isSupportShareByDeviceId(deviceId: String, listener: Business.ResultListener<Int>) =
        business.asyncRequest(ApiParams(API_SHARE_SUPPORT, "1.0", "devId", deviceId), Int::class.java, listener)

    /**
     * The request carries no parameter beyond the API name and version.
     */
    override fun getThirdControlList(listener: Business.ResultListener<ArrayList<ThirdControlInnerBean>>) =
        business.asyncArrayList(ApiParams(API_THIRD_CONTROL_LIST, "1.0"), ThirdControlInnerBean::class.java, listener)

    /**
     * The answer is an InstructionBean, whose url is the page holding the product's instructions.
     */
    override fun isContainProductSpecification(productId: String, listener: Business.ResultListener<InstructionBean>) =
        business.asyncRequest(ApiParams(API_INSTRUCTION, "1.0", "productId", productId), InstructionBean::class.java, listener)

    /**
     * productId is the API parameter and countryCode is added as post data; the answer names the
     * recommended goods and their mall page.
     */
    override fun isSupportMall(countryCode: String, productId: String, listener: Business.ResultListener<RecommendGoodsBean>) {
        val params = ApiParams(API_MALL, "1.0", "productId", productId)
        params.putPostData("countryCode", countryCode)
        business.asyncRequest(params, RecommendGoodsBean::class.java, listener)
    }

    override fun onDestroy() = business.onDestroy()

    /**
     * The API names sit in one place, and every request uses version "1.0".
     */
    companion object {
        const val API_SHARE_DEV_INFO = "thing.m.device.share.source.info"
        const val API_SHARE_GROUP_INFO = "thing.m.group.share.source.info"
        const val API_SHARE_GROUP_REMOVE = "thing.m.group.share.received.remove"
        const val API_REMOTE_CONTROL_SUPPORT = "thing.m.device.remote.control.support"
        const val API_SHARE_SUPPORT = "thing.m.device.share.support"
        const val API_THIRD_CONTROL_LIST = "thing.m.device.third.control.list"
        const val API_INSTRUCTION = "thing.m.product.instruction.get"
        const val API_MALL = "thing.m.product.mall.recommend"
    }
}
