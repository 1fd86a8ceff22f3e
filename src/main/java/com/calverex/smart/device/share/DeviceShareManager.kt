/*
 * The device share manager: each call is a device cloud request under its own API name, through the
 * SDK's network layer; no answer reaches a listener after onDestroy.
 */
package com.calverex.smart.device.share

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

/**
 * Implements IDeviceShareManager; every method builds one ApiParams with version "1.0" and hands
 * it to the single Business below, passing the caller's listener through unchanged.
 */
class DeviceShareManager : IDeviceShareManager {
    /**
     * A single Business instance is shared by all requests of this manager, so the one onDestroy
     * call below covers all of them.
     */
    private val business = Business()

    override fun parseSharedDeviceLinkResult(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>) =
        business.asyncRequest(ApiParams(API_LINK_PARSE, "1.0", "shortCode", shortCode), ShareShortLinkResult::class.java, listener)

    override fun deleteSharedContact(hideUserId: String, listener: Business.ResultListener<Boolean>) =
        business.asyncRequestBoolean(ApiParams(API_CONTACT_DELETE, "1.0", "hideUserId", hideUserId), listener)

    /**
     * The ApiParams constructor takes a single named parameter (here resId). Every further value
     * is added with putPostData, and the same pattern is used throughout this class.
     */
    override fun checkDeviceIsSupportShare(resId: String, shareType: Int, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams(API_SUPPORT, "1.0", "resId", resId)
        params.putPostData("shareType", shareType)
        business.asyncRequestBoolean(params, listener)
    }

    /**
     * relationId goes in as the constructor parameter. The other five fields of the request bean
     * are posted as they stand, so the caller must fill them before calling.
     */
    override fun acceptSharedDevice(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams(API_ACCEPT, "1.0", "relationId", request.relationId)
        params.putPostData("resId", request.resId)
        params.putPostData("resType", request.resType)
        params.putPostData("shareUid", request.shareUid)
        params.putPostData("spaceId", request.spaceId)
        params.putPostData("shareType", request.shareType)
        business.asyncRequestBoolean(params, listener)
    }

    /**
     * page and pageSize are sent as given; no bounds or defaults are applied here.
     */
    override fun queryDeviceSharedUserList(resId: String, shareType: Int, page: Int, pageSize: Int, listener: Business.ResultListener<SharedUserInfoListBean>) {
        val params = ApiParams(API_USER_LIST, "1.0", "resId", resId)
        params.putPostData("shareType", shareType)
        params.putPostData("page", page)
        params.putPostData("pageSize", pageSize)
        business.asyncRequest(params, SharedUserInfoListBean::class.java, listener)
    }

    /**
     * Passing Long::class.java makes the network layer parse the result as a Long count rather
     * than a bean.
     */
    override fun querySharedCount(resId: String, shareType: Int, listener: Business.ResultListener<Long>) {
        val params = ApiParams(API_COUNT, "1.0", "resId", resId)
        params.putPostData("shareType", shareType)
        business.asyncRequest(params, Long::class.java, listener)
    }

    /**
     * This list has no resource id, so the page number takes the constructor's named slot and
     * pageSize is post data.
     */
    override fun queryShareDeviceContactListByPage(page: Int, pageSize: Int, listener: Business.ResultListener<ShareDevicesContactListResultBean>) {
        val params = ApiParams(API_CONTACT_LIST, "1.0", "page", page)
        params.putPostData("pageSize", pageSize)
        business.asyncRequest(params, ShareDevicesContactListResultBean::class.java, listener)
    }

    /**
     * relationId picks the share to change; the new mode and end time are sent unchanged alongside
     * the device and share type.
     */
    override fun updateSharedDeadline(relationId: Long, resId: String, shareType: Int, shareMode: Int, shareEndTime: Long, listener: Business.ResultListener<Boolean>) {
        val params = ApiParams(API_DEADLINE, "1.0", "relationId", relationId)
        params.putPostData("resId", resId)
        params.putPostData("shareType", shareType)
        params.putPostData("shareMode", shareMode)
        params.putPostData("shareEndTime", shareEndTime)
        business.asyncRequestBoolean(params, listener)
    }

    /**
     * The contract declares a listener of a nullable bean, while asyncRequest expects a non-null
     * type parameter.
     */
    override fun createShareLink(resId: String, resType: Int, spaceId: Long, shareSource: Int, shareCount: Int, listener: Business.ResultListener<ShareDeviceLinkResultBean?>) {
        val params = ApiParams(API_LINK_CREATE, "1.0", "resId", resId)
        params.putPostData("resType", resType)
        params.putPostData("spaceId", spaceId)
        params.putPostData("shareSource", shareSource)
        params.putPostData("shareCount", shareCount)
        // The unchecked cast only changes the compile-time generic type. Because of erasure, the
        // same listener object receives the result at runtime.
        @Suppress("UNCHECKED_CAST")
        business.asyncRequest(params, ShareDeviceLinkResultBean::class.java, listener as Business.ResultListener<ShareDeviceLinkResultBean>)
    }

    /**
     * Same nullable-to-non-null listener cast as createShareLink, for the scanned short-link
     * lookup.
     */
    override fun parseShortLinkScanResult(code: String, listener: Business.ResultListener<ShortLinkScanBean?>) {
        @Suppress("UNCHECKED_CAST")
        business.asyncRequest(ApiParams(API_SCAN_PARSE, "1.0", "code", code), ShortLinkScanBean::class.java,
            listener as Business.ResultListener<ShortLinkScanBean>)
    }

    /**
     * Delegates to the shared Business, so every request this manager started is covered by the
     * one call.
     */
    override fun onDestroy() = business.onDestroy()

    /**
     * The cloud API names, one per method, each sent with version "1.0".
     */
    companion object {
        const val API_LINK_PARSE = "thing.m.device.share.link.parse"
        const val API_CONTACT_DELETE = "thing.m.device.share.contact.delete"
        const val API_SUPPORT = "thing.m.device.share.support.check"
        const val API_ACCEPT = "thing.m.device.share.accept"
        const val API_USER_LIST = "thing.m.device.share.user.list"
        const val API_COUNT = "thing.m.device.share.count"
        const val API_CONTACT_LIST = "thing.m.device.share.contact.list"
        const val API_DEADLINE = "thing.m.device.share.deadline.update"
        const val API_LINK_CREATE = "thing.m.device.share.link.create"
        const val API_SCAN_PARSE = "thing.m.device.share.scan.parse"
    }
}
