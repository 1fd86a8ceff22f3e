/*
 * Declares the device and device-group sharing API: parsing share links and scan codes, checking
 * whether a resource can be shared, accepting, listing, counting and removing shares, changing a
 * share's deadline and creating links. Every call except onDestroy returns nothing and delivers
 * its outcome through a Business.ResultListener, so results arrive asynchronously. The companion
 * holds the Int codes for share type, share mode and share source. @Keep keeps the interface and
 * its members from being removed or renamed by code shrinking.
 */
package com.calverex.smart.device.share

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.share.bean.ShortLinkScanBean

/**
 * @desc 设备分享接口
 */
@Keep
interface IDeviceShareManager {
    /**
     * The constants sit in the companion so callers reach them through the interface, e.g.
     * IDeviceShareManager.SHARE_MODE_LIMIT, without needing an implementation. Because they are
     * const val, each value is inlined at every use.
     */
    companion object{
        /**
         * 分享设备的类型
         */
        /**
         * 设备
         */
        const val SHARED_BY_DEVICE = 1

        /**
         * 设备组
         */
        const val SHARED_BY_DEVICE_GROUP = 2

        /**
         * 设备模式 永久
         */
        const val SHARE_MODE_FOREVER = 0

        /**
         * 设备模式 期限性
         */
        const val SHARE_MODE_LIMIT = 1

        /**
         * 分享来源
         */
        const val SHARE_SOURCE_ACCOUNT = 0
        /**
         * The source codes continue from SHARE_SOURCE_ACCOUNT at 0 through SHARE_SOURCE_OTHER at
         * 6, giving each channel a distinct Int.
         */
        const val SHARE_SOURCE_QQ = 1
        const val SHARE_SOURCE_WECHAT = 2
        const val SHARE_SOURCE_SMS = 3
        const val SHARE_SOURCE_MAILBOX = 4
        const val SHARE_SOURCE_COPY = 5
        const val SHARE_SOURCE_OTHER = 6
    }


    /**
     * 解析设备分享链接
     * @param shortCode {String} 短链接  str_id
     * @param listener  {ResultListener<ShareShortLinkResult>}
     */
    fun parseSharedDeviceLinkResult(shortCode: String, listener: Business.ResultListener<ShareShortLinkResult>)


    /**
     * 移除已分享的成员 （家庭成员或非家庭成员都使用这个API）
     *
     * @param hideUserId
     * @param listener
     */
    fun deleteSharedContact(hideUserId: String, listener: Business.ResultListener<Boolean>)


    /**
     * 判断设备是否可以被分享
     *
     * @param resId
     * @param shareType {1:设备 2:设备组}
     * @param listener
     */
    fun checkDeviceIsSupportShare(resId: String, shareType: Int, listener: Business.ResultListener<Boolean>)


    /**
     * 接收家庭成员设备分享接口
     * @param request Bean {relationId：分享关系 ID, resId：资源 ID（设备 ID 或者设备组 ID）, resType ：分享类型 0：扫码 1:手机号 2：邮箱, shareUid：接收分享对象的 uid, spaceID ： 家庭 ID, shareType: 分享类型：0 设备 1 设备组}
     * @param listener
     */
    fun acceptSharedDevice(request: AcceptShareRequestBean, listener: Business.ResultListener<Boolean>)



    /**
     * 查找设备分享者列表
     * @param resId : 资源 ID（设备 ID 或者设备组 ID）
     * @param shareType : 分享类型：0 设备 1 设备组
     * @param page : 页码 从 1 开始
     * @param pageSize : 每一页大小
     * @param listener
     */
    fun queryDeviceSharedUserList(resId: String, shareType: Int, page: Int, pageSize: Int, listener: Business.ResultListener<SharedUserInfoListBean>)

    /**
     * 查找设备分享数量
     * @param resId : 资源 ID（设备 ID 或者设备组 ID）
     * @param shareType : 分享类型：0 设备 1 设备组
     * @param listener :
     */
    fun querySharedCount(resId: String, shareType: Int, listener: Business.ResultListener<Long>)

    /**
     * 家庭成员分页查询
     * @param page : 页码 从 1 开始
     * @param pageSize : 每一页大小
     * @param listener :
     */
    fun queryShareDeviceContactListByPage(page: Int, pageSize: Int, listener: Business.ResultListener<ShareDevicesContactListResultBean>)


    /**
     * relationId is a Long share-relation key, while resId and shareType name the shared resource
     * as in the query methods. The Boolean result arrives through the listener.
     */
    fun updateSharedDeadline(relationId: Long, resId: String, shareType: Int, shareMode: Int, shareEndTime: Long, listener: Business.ResultListener<Boolean>)

    /**
     * 生成分享链接
     */
    fun createShareLink(resId: String, resType: Int, spaceId: Long, shareSource: Int, shareCount: Int, listener: Business.ResultListener<ShareDeviceLinkResultBean?>)


    /**
     * 分享扫码结果解析
     */
    fun parseShortLinkScanResult(code: String, listener: Business.ResultListener<ShortLinkScanBean?>)

    /**
     * This is the only member with no listener and no result.
     */
    fun onDestroy()
}
