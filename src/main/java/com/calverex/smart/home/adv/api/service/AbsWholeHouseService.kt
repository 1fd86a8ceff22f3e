/*
 * Abstract microservice for whole-house features. It answers capability and purchase queries and
 * reports the DIY whole-house mode. It also exposes cloud and cache repositories, opens payment,
 * guide, search and room-choice dialogs, creates the home fragment, and gets and sets the room
 * device list style. RoomDevicesDataManager calls isSupportMixHome when deciding whether the room
 * device page should be notified to update.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.DevRoomCheckCallback
import com.calverex.smart.home.adv.api.interf.DevRoomSelectCallback
import com.calverex.smart.home.adv.api.interf.IWHCacheRepository
import com.calverex.smart.home.adv.api.interf.IWHCloudRepository
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

abstract class AbsWholeHouseService : MicroService() {
    abstract fun goToPayProMode(activity: Context)
    abstract fun showDiyHomeGuideDialog(activity: Context)

    abstract fun isFollowDiyHomeDefault(gid: Long): Boolean
    abstract fun isCurrentHomeFollowDefaultDiyHome(): Boolean

    abstract fun isDiyHomeOpenRoom(): Boolean

    abstract fun isGrayDiyHomeOpenRoomGroup(): Boolean

    abstract fun getCloudRepo(): IWHCloudRepository
    abstract fun getCacheRepo(): IWHCacheRepository

    abstract fun getDiyWholeHouseMode(): DiyWholeHouseMode

    abstract fun isWholeHouseProMode(): Boolean
    abstract fun isSupportWholeHouse(): Boolean
    abstract fun hasPaidToC(): Boolean

    abstract @Deprecated(message = "use [AbsSearchConditionUIService] instead")
    fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean,
        callback: SearchConditionCallback,
    )

    /**
     * There are two overloads. This one picks a single room, with mustChoose and defaultRoomId
     * both defaulted, and reports through DevRoomSelectCallback. The next picks rooms from
     * defaultRoomIds and reports through DevRoomCheckCallback. Because both have defaults, the
     * callback type decides which overload a call resolves to.
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean? = false,
        defaultRoomId: Long? = null,
        callback: DevRoomSelectCallback
    )

    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>? = null,
        callback: DevRoomCheckCallback
    )

    abstract fun release()

    abstract fun createHomeFragment(): Fragment
    abstract fun isSupportAddDeviceToHome(): Boolean

    /**
     * Does the current home version support lighting shortcuts in the room
     */
    abstract fun isSupportRoomLightShortcut(): Boolean

    /**
     * Does the current home version support the room tab page
     */
    abstract fun isSupportRoomTabPage(): Boolean

    /**
     * Getter for the room device list style, GRID or LIST, paired with setRoomDeviceStyle below.
     */
    abstract fun getRoomDeviceStyle():DeviceListStyle

    abstract fun setRoomDeviceStyle(deviceListStyle:DeviceListStyle)

    abstract fun isSupportMixHome(): Boolean

    /**
     * Whether the new home supports the card mode of displaying the whole house
     */
    abstract fun isSupportWholeHouseAddCardHome(): Boolean
}
