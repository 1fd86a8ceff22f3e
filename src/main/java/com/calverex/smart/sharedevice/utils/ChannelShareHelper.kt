/*
 * Converts share-manager items into inner share channels, and maps between the numeric channel
 * codes 2 to 6 and ShareType values. convertToInnerShareChannelList builds each channel through
 * the private converters, which override the icon and title only for the copy and more entries.
 * getShareTypeByChannel turns a code back into a ShareType through the common map.
 */
package com.calverex.smart.sharedevice.utils

import android.content.Context
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType
import kotlin.jvm.JvmStatic

class ChannelShareHelper {


    companion object {

        @JvmStatic
        fun getCommonChannelMap() = mapOf(
            2 to ShareType.TYPE_WX,
            3 to ShareType.TYPE_SMS,
            4 to ShareType.TYPE_EMAIL,
            5 to ShareType.TYPE_COPY,
            6 to ShareType.TYPE_MORE
        )

        @JvmStatic
        fun convertToInnerShareChannelList(
            context: Context,
            beanList: List<ShareItemBean>?,
        ): ArrayList<BaseShareChannel> {
            // A null input gives an empty list instead of null, so callers can iterate without a
            // check.
            if (null == beanList) return ArrayList(1)
            val list: ArrayList<BaseShareChannel> = ArrayList(beanList.size)
            beanList.forEach {
                list.add(
                    InnerShareChannelBean().apply {
                        // For example, a TYPE_COPY item gets the device_share_with_copy title, the
                        // icon_shortcode icon and channel 5, whatever its own stringId and
                        // drawableId are.
                        title = context.getString(convertTittleWithType(it.type, it.stringId))
                        iconRes = convertIconWithType(it.type, it.drawableId)
                        shareChannel = convertToShareChannel(it.type)
                        followByTheme = it.isFollowByTheme
                    },
                )
            }

            return list
        }

        /**
         * 图标通道映射
         */
        private fun convertIconWithType(type: ShareType, originIcon: Int) = when (type) {
            ShareType.TYPE_COPY -> R.drawable.icon_shortcode
            ShareType.TYPE_MORE -> R.drawable.icon_sharedevice_more
            else -> originIcon
        }

        /**
         * 标题文本映射
         */
        private fun convertTittleWithType(type: ShareType, tittle: Int) = when (type) {
            ShareType.TYPE_COPY -> R.string.device_share_with_copy
            else -> tittle
        }

        /**
         * 渠道映射
         */
        private fun convertToShareChannel(type: ShareType) = when (type) {
            // Any type not listed here, TYPE_MORE included, becomes 6, so getShareTypeByChannel
            // later resolves it to TYPE_MORE.
            ShareType.TYPE_WX -> 2
            ShareType.TYPE_SMS -> 3
            ShareType.TYPE_COPY -> 5
            ShareType.TYPE_EMAIL -> 4
            else -> 6
        }

        @JvmStatic
        fun getShareChannelType(shareChannel: BaseShareChannel): Int {
            // A channel that is not an InnerShareChannelBean falls back to 6, the same code that
            // TYPE_MORE uses.
            return (shareChannel as? InnerShareChannelBean)?.shareChannel ?: 6
        }

        @JvmStatic
        fun isInnerShareChannel(channel: BaseShareChannel): Boolean {
            return channel is InnerShareChannelBean
        }

        /**
         * 选中渠道
         */
        @JvmStatic
        fun getShareTypeByChannel(channel: Int): ShareType? {
            // getCommonChannelMap builds a new map on every call, and any code outside 2 to 6
            // returns null.
            if (!getCommonChannelMap().containsKey(channel)) return null
            return getCommonChannelMap()[channel]
        }
    }
}
